/*
 * Immutable Serializable record of nullable media URLs and codes; the notification helper loads
 * its thumbUrl.
 */
package push.notification

import java.io.Serializable

data class ImageBean(
    val thumbUrl: String?,
    val imageUrl: String?,
    val videoUrl: String?,
    val event_type: String?,
    val groupcode: String?,
    val templateId: String?
) : Serializable
