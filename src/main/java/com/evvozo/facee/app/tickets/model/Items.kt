/*
 * One entry in the item list of a batch modify request.
 */
package com.evvozo.facee.app.tickets.model

import androidx.annotation.Keep

@Keep
data class Items(
    val currencyCode: String,
    val businessId: String,
    val num: Long,
    val description: String
)
