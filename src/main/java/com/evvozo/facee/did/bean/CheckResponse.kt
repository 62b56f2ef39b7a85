/*
 * Wraps one required task identifier string returned for a check.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep

@Keep
data class CheckResponse(
    val taskId: String
)
