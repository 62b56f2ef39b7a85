/*
 * Maps a JSON object of voice metadata, such as gender, role and style names, locales, sample rate
 * and a preview sentence, onto nullable string properties through Gson. Every property is a
 * mutable var that defaults to null, so keys missing from the JSON stay null.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Properties(
    @SerializedName("Gender") var gender: String? = null,
    @SerializedName("VoiceRoleNames") var VoiceRoleNames: String? = null,
    @SerializedName("VoiceRoleNameDefinitions") var VoiceRoleNameDefinitions: String? = null,
    @SerializedName("VoiceStyleNames") var VoiceStyleNames: String? = null,
    @SerializedName("VoiceStyleNameDefinitions") var VoiceStyleNameDefinitions: String? = null,
    @SerializedName("DisplayName") var displayName: String? = null,
    @SerializedName("LocalName") var localName: String? = null,
    @SerializedName("ShortName") var ShortName: String? = null,
    @SerializedName("SampleRateHertz") var SampleRateHertz: String? = null,
    @SerializedName("FrontendVoiceType") var FrontendVoiceType: String? = null,
    @SerializedName("SecondaryLocales") var SecondaryLocales: String? = null,
    @SerializedName("LocaleDescription") var LocaleDescription: String? = null,
    @SerializedName("PreviewSentence") var PreviewSentence: String? = null,
    @SerializedName("DisplayVoiceName") var DisplayVoiceName: String? = null,
    @SerializedName("VoiceModelKind") var VoiceModelKind: String? = null,
    @SerializedName("ReleaseScope") var ReleaseScope: String? = null,
)
