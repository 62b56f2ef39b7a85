/*
 * Pairs a locale with an audio endpoint, both read by Gson under their SerializedName keys.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LanguageSamples(
    @SerializedName("locale")
    var locale: String? = null,
    @SerializedName("audioFileEndpointWithSas")
    var audioFileEndpointWithSas: String? = null
)
