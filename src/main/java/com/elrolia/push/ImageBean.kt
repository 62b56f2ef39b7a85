/*
 * Nullable push payload fields for media and templates, Serializable so they can travel inside
 * Intent extras.
 */
package com.elrolia.push

import java.io.Serializable

data class ImageBean(
        val thumbUrl: String?,
        val imageUrl: String?,
        val videoUrl: String?,
        val event_type: String?,
        val groupcode: String?,
        val templateId: String?
) : Serializable
