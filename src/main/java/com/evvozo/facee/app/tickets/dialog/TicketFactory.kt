/*
 * Converts a SKU query record to display strings. priceAmount is treated as cents. content is
 * parsed from JSON into VirtualGoods, and the per-use price divides by virtualNum, floored at 1.
 */
package com.evvozo.facee.app.tickets.dialog

import com.google.gson.Gson
import com.dordeno.mobile.platform.iap.model.SkuDetailQueryResp
import java.math.RoundingMode
import java.text.DecimalFormat

fun SkuDetailQueryResp.Data.toTicket(isSelected: Boolean): Ticket {
    val goods = Gson().fromJson(content, VirtualGoods::class.java)
    // With priceAmount 1000 and virtualNum 3, 10/3 rounds up to 3.34 under "0.##" with CEILING.
    val disCount =
        "折合¥${fractionFormat.format(priceAmount / 100f / goods.virtualNum.coerceAtLeast(1))}/次"
    val price = "¥${wholeFormat.format(priceAmount / 100f)}"
    return Ticket(
        title = name,
        price = price,
        disCount = disCount,
        desc = description,
        skuId = skuId,
        select = isSelected
    )
}

private val fractionFormat by lazy {
    DecimalFormat("0.##").apply { roundingMode = RoundingMode.CEILING }
}

private val wholeFormat by lazy {
    // Rounds up to one decimal, e.g. 12.34 becomes 12.4; whole amounts show no decimal point.
    DecimalFormat("0.#").apply { roundingMode = RoundingMode.CEILING }
}
