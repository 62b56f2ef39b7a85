/*
 * Gson target for a SKU's content JSON; virtualNum divides the per-use price.
 */
package com.evvozo.facee.app.tickets.dialog

import androidx.annotation.Keep

@Keep
data class VirtualGoods(val virtualCode: String, val virtualNum: Int)
