/*
 * Display strings for one purchase option; select is mutated in place to mark the highlighted row.
 */
package com.evvozo.facee.app.tickets.dialog

import androidx.annotation.Keep

@Keep
data class Ticket(
    val title: String,
    val price: String,
    val disCount: String,
    val desc: String,
    val skuId: String,
    var select: Boolean
)
