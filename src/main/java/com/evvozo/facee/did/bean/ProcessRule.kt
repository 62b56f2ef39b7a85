/*
 * Carries image and video-post processing options, and every field has a default.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep

/**
 * With no arguments, process_event_data_sources holds one default ProcessEventDataSources entry
 * rather than an empty list.
 */
@Keep
data class ProcessRule(
    val image_number: Int = 1,
    val image_type: Int = 0,
    val video_post_type: Int = 3,
    val video_post_rule_type: String = "universal",
    val enable_image_adapt_align: Boolean = false,
    val is_multi_face_merge: Boolean = false,
    val process_event_data_sources: List<ProcessEventDataSources> = listOf(ProcessEventDataSources()),
)
