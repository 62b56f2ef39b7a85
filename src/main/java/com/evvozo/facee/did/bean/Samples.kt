/*
 * Groups the language, role and style sample lists of one JSON object.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty list, so a key missing from the JSON leaves an empty list
 * rather than null.
 */
@Keep
data class Samples(
    @SerializedName("languageSamples")
    var languageSamples: ArrayList<LanguageSamples> = ArrayList(),
    @SerializedName("roleSamples")
    var roleSamples: ArrayList<RoleSamples> = ArrayList(),
    @SerializedName("styleSamples")
    var styleSamples: ArrayList<StyleSamples> = ArrayList()
)
