/*
 * Nullable fields describing one demo: icon, video, text, id and style.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep

@Keep
data class DemoBean(
    val demoIcon: String?,
    val demoVideo: String?,
    val demoText: String?,
    val id: String?,
    val styleName: String?
)
