/*
 * Holds the settings of one video request as flat string fields; flags and numbers are kept as
 * text, such as "true" and "0.0".
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep

/**
 * Keep stops shrinking tools from renaming or removing the class, so its field names stay as
 * written.
 */
@Keep
data class VideoDigitalManEvent(
    var source_url: String = "",
    val config_fluent: String = "true",
    val config_pad_audio: String = "0.0",
    val script_type: String = "text",
    val script_ssml: String = "false",
    var script_input: String = "",
    val script_audio_url: String = "",
    val script_provider_type: String = "microsoft",
    var script_provider_voice_id: String = "",
    var script_provider_voice_style: String = "",
)
