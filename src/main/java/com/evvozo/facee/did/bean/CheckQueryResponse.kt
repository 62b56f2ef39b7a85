/*
 * Holds a review state code, which stays -1 when none is supplied.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep

@Keep
data class CheckQueryResponse(
    val reviewState: Int = -1
)
