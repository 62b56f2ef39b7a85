/*
 * Models the content reply, adding a list of typed, versioned entries to the BaseResponse fields.
 */
package com.evvozo.facee.app.privacy

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class PrivacyApiResponse : BaseResponse() {
    /**
     * Stays null when the reply has no data field.
     */
    @SerializedName("data")
    var data: List<Data>? = null

    @Keep
    data class Data(
        val content: String,
        val extend: String,
        val type: Int,
        val version: Long,
        val publishTime: Long,
    )
}
