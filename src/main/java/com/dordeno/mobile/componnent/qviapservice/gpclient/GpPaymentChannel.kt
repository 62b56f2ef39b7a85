/*
 * Adapts the Google Play billing dispatcher to the generic PaymentChannel contract. init hands the
 * pay config to GpIapSetup. Every other call forwards to the shared GpIapDispatcher.instance,
 * which answers for support, purchasing, connection and the purchase and goods providers.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import android.content.Context
import com.dordeno.mobile.componnent.qviapservice.base.client.PaymentChannel
import com.dordeno.mobile.componnent.qviapservice.base.callback.PayConfig
import com.dordeno.mobile.componnent.qviapservice.base.model.PayCallback
import com.dordeno.mobile.componnent.qviapservice.base.model.GoodsInfo
import com.dordeno.mobile.componnent.qviapservice.base.model.PurchaseInfo
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult
import com.dordeno.jallarix.vivaiap.warehouse.ProviderRes

class GpPaymentChannel : PaymentChannel() {
    override fun init(iapContext: PayConfig) {
        GpIapSetup.setup(iapContext)
    }

    override fun isSupportPay(channelType: String): Boolean {
        return GpIapDispatcher.instance.isSupportPay(channelType);
    }

    override fun pay(context: Context, channelType: String, skuId: String, informer: InformerPayResult, callback: PayCallback?) {
       // The requested channelType is not passed on; the dispatcher always receives the fixed
       // channel name pay_channel_google.
       GpIapDispatcher.instance.produce(context, "pay_channel_google", skuId, informer, callback)
    }

    override fun destroy() {
        GpIapDispatcher.instance.release()
    }

    override fun isPurchasing(skuId: String): Boolean {
        return GpIapDispatcher.instance.isPurchasing(skuId)
    }

    /**
     * Connection state is read from the dispatcher on each call rather than cached in this
     * channel.
     */
    override fun isConnected(): Boolean {
        val iap = GpIapDispatcher.instance
        return iap.isConnected
    }

    override fun providerPurchase(): ProviderRes<PurchaseInfo> {
        val iap = GpIapDispatcher.instance
        return iap.providerPurchase
    }

    override fun providerGoods(): ProviderRes<GoodsInfo> {
        val iap = GpIapDispatcher.instance
        return iap.providerGoods
    }
}
