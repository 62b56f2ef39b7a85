/*
 * Template request parameters; urlList alone is mutable and nullable, and it defaults to null.
 */
package com.evvozo.palette.bean.face_fusion

import androidx.annotation.Keep

@Keep
data class FaceFusionContent(
    val country: String,
    val lang: String,
    val templateCode: String,
    val templateRule: String,
    var urlList: List<String>? = null,
)
