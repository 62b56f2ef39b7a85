/*
 * Bundles an index, a duration, feature flags and a list of process events, which by default holds
 * one ProcessEvents(58, VideoDigitalManEvent()); only enable_effect_stacking can be reassigned
 * after construction.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep

@Keep
data class ProcessEventDataSources(
    val index: Int = 1,
    val duration_ms: Int = -1,
    val enable_face_detect: Boolean = false,
    var enable_effect_stacking: Boolean = false,
    val algo_use_type: Int = 0,
    val disable_crop_image: Boolean = false,
    val disable_use_mask: Boolean = false,
    val enable_image_align: Boolean = false,
    val enable_anchor: Boolean = false,
    val process_events: ArrayList<ProcessEvents> = arrayListOf(
        ProcessEvents(58,VideoDigitalManEvent())
    )
)
