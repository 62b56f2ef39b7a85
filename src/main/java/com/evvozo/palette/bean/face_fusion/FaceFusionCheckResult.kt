/*
 * Envelope of code, message and success flag; only its FaceFusionQueryData field lacks a default.
 */
package com.evvozo.palette.bean.face_fusion

import androidx.annotation.Keep

@Keep
data class FaceFusionCheckResult(
    val code: Int = 0,
    val data: FaceFusionQueryData,
    val message: String = "",
    val success: Boolean = false
)
