/*
 * Pairs a role name with its audio sample endpoint, read from JSON.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, so a missing JSON key stays null.
 */
@Keep
data class RoleSamples(
    @SerializedName("roleName")
    var roleName: String? = null,
    @SerializedName("audioFileEndpointWithSas")
    var audioFileEndpointWithSas: String? = null
)
