/*
 * Holds four subscription goods IDs, each looked up once through PasProxy from a fixed key on
 * first read and then reused. @JvmStatic lets Java callers read them as static getters.
 */
package com.jallarix.iap

import com.evvozo.facee.router.PasProxy

object GoodsIds {
    // 月/年订阅商品ID
    @JvmStatic
    val monthlyGoodsId: String by lazy {
        PasProxy.getInstance().getGoodsId("mokoroom_subscription_monthly")
    }
    @JvmStatic
    val yearlyGoodsId: String by lazy {
        PasProxy.getInstance().getGoodsId("mokoroom_subscription_yearly")
    }
    
    // 印度年订阅商品ID
    @JvmStatic
    val yearlyIndiaGoodsId: String by lazy {
        PasProxy.getInstance().getGoodsId("mokoroom_subscription_yearly_india")
    }
    
    // 年订阅商品ID（yearly2）
    @JvmStatic
    val yearly2GoodsId: String by lazy {
        PasProxy.getInstance().getGoodsId("mokoroom_subscription_yearly2")
    }
}
