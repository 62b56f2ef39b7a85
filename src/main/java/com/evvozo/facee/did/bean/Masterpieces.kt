/*
 * Describes one titled audio item with category tags and a localization id, using fixed Gson keys;
 * categories defaults to an empty list and the other fields to null.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Masterpieces(
    @SerializedName("categories")
    var categories: ArrayList<String> = ArrayList(),
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("titleLocalizationId")
    var titleLocalizationId: String? = null,
    @SerializedName("audioFileEndpointWithSas")
    var audioFileEndpointWithSas: String? = null
)
