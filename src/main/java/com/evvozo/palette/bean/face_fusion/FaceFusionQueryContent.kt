/*
 * Pairs a taskId with a businessId; both are required and have no defaults.
 */
package com.evvozo.palette.bean.face_fusion

import androidx.annotation.Keep

@Keep
data class FaceFusionQueryContent(
    val taskId:String,
    val businessId: String,
)
