/*
 * Engine reply, ids, estimated process time and queue length; every field defaults to an empty
 * string or zero.
 */
package com.evvozo.palette.bean.face_fusion

import androidx.annotation.Keep

@Keep
data class FaceFusionData (
    val engineCode: String = "",
    val engineMessage: String = "",
    val businessId: String = "",
    val esTimatedProcessTime: Int = 0,
    val jobQueueLength: Int = 0,
    val requestId: String = "",
    val taskId: String = ""
)
