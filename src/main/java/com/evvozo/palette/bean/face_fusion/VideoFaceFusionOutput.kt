/*
 * The result of a video face fusion job; every field defaults to zero or empty, so it can be built
 * without arguments.
 */
package com.evvozo.palette.bean.face_fusion

import androidx.annotation.Keep

@Keep
data class VideoFaceFusionOutput(
    val durationInSec: Double = 0.0,
    val fps: Int = 0,
    val frame: Int = 0,
    val height: Int = 0,
    val videoMD5: String = "",
    val videoUrl: String = "",
    val width: Int = 0
)
