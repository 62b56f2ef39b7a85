/*
 * Bundles language, image URL and size, text and voice settings, and is Serializable for Java
 * serialization.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CollectData(
    val lang: String,
    val url: String,
    val width: Int,
    val height: Int,
    val text: String,
    val voiceId: String,
    val voiceStyle: String,
    var maxTextLength: Int = 0,
    var price: String = "",
    var from: String = "",
) : Serializable
