/*
 * Resolves four subscription goods ids through PasProxy, each looked up by its own key. Each
 * lookup runs once, on the first read of its cached property, and the public getters only return
 * those cached strings.
 */
package com.jallarix.iap

import com.evvozo.facee.router.PasProxy

object SubscriptionGoodsIds {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads perform one lookup; if the
     * lookup throws, the next read retries it.
     */
    private val monthlyGoodsIdCache: String by lazy {
        PasProxy.getInstance().getGoodsId("mokoroom_subscription_monthly")
    }
    private val yearlyGoodsIdCache: String by lazy {
        PasProxy.getInstance().getGoodsId("mokoroom_subscription_yearly")
    }
    private val yearlyIndiaGoodsIdCache: String by lazy {
        PasProxy.getInstance().getGoodsId("mokoroom_subscription_yearly_india")
    }
    private val yearly2GoodsIdCache: String by lazy {
        PasProxy.getInstance().getGoodsId("mokoroom_subscription_yearly2")
    }

    /**
     * JvmStatic lets Java callers read each id as a static getter on SubscriptionGoodsIds.
     */
    @JvmStatic
    val monthlyGoodsId: String get() = monthlyGoodsIdCache
    @JvmStatic
    val yearlyGoodsId: String get() = yearlyGoodsIdCache
    @JvmStatic
    val yearlyIndiaGoodsId: String get() = yearlyIndiaGoodsIdCache
    @JvmStatic
    val yearly2GoodsId: String get() = yearly2GoodsIdCache
}
