package com.dordeno.jallarix.ads.entity

class AdImpressionRevenue(
    val baseAdPlatform: Int,
    val mediationAdapterName: String,
    val mediationPlatformId: Int,
    val adType: Int
) {
    var adValueMicros: Long = 0L
    var precisionType: Int = 0
    var adResponseId: String = ""
    var currencyCode: String = ""

    /** Ad value converted from micros to whole currency units.
     * @see [adValueMicros]
     */
    fun formatAdValue(): Double {
        // For example, 2,500,000 micros gives 2.5. The Double divisor keeps the fraction.
        return adValueMicros / 1_000_000.00
    }
}
