/*
 * Envelope of code, message and success flag whose FaceFusionData is nullable and defaults to
 * null.
 */
package com.evvozo.palette.bean.face_fusion

import androidx.annotation.Keep

@Keep
data class FaceFusionUploadResult(
    val code: Int = 0,
    val data: FaceFusionData? = null,
    val message: String = "",
    val success: Boolean = false
)
