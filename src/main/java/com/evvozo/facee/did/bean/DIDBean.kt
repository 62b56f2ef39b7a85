/*
 * Top-level Gson model holding the list of Config entries, empty by default.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DIDBean(
    @SerializedName("config") var config: ArrayList<Config> = arrayListOf()
)
