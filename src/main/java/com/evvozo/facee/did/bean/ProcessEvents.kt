/*
 * Pairs an integer event type with an optional video event, null unless supplied.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep

@Keep
data class ProcessEvents(
    val process_event_type: Int,
    val video_digital_man_event: VideoDigitalManEvent? = null,
)
