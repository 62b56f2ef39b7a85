/*
 * Adapts the IapClient contract to the Viva channel: initialization passes the IapContext to
 * IapContextHolder, and each purchase is forwarded to the VivaIapDispatcher singleton.
 */
package com.dordeno.mobile.componnent.qviapservice.vivaclient

import android.content.Context

import app.iap.IapClient
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult
import iapcore.IapContext
import iapmodel.PayInfo

/**
 * @Desc Viva 渠道实现
 */
class VivaIapClient : IapClient() {

    override fun initialize(iapContext: IapContext) {
        IapContextHolder.init(iapContext)
    }

    override fun purchase(
        context: Context,
        channelType: String,
        skuId: String,
        informer: InformerPayResult,
        payInfo: PayInfo?
    ) {
        // The outcome reaches the caller through informer, not a return value.
        VivaIapDispatcher.getInstance().pay(context, channelType, skuId, informer)
    }

}
