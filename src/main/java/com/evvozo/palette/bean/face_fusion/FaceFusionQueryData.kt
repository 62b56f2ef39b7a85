/*
 * Job status code and text, request id and an optional VideoFaceFusionOutput that defaults to
 * null.
 */
package com.evvozo.palette.bean.face_fusion

import androidx.annotation.Keep

@Keep
data class FaceFusionQueryData(
    val jobStatusCode: Int = 0,
    val jobStatus: String = "",
    val requestId: String = "",
    val videoFaceFusionOutput: VideoFaceFusionOutput? = null
)
