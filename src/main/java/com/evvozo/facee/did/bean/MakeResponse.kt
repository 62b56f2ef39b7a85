/*
 * Holds a business id and an engine code, both required and non-null.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep

@Keep
data class MakeResponse(
    val businessId: String,
    val engineCode: String
)
