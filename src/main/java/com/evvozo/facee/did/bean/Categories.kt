/*
 * Gson model for a single category name; @Keep stops shrinking from renaming it.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Categories(
    @SerializedName("name")
    var name: String? = null
)
