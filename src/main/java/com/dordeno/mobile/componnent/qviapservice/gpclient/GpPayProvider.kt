/*
 * Implements IapClient for Google Play by forwarding each call to the GooglePayDispatcher
 * singleton, except init, which hands the config to GooglePayClient2. Purchases are launched on
 * the fixed "pay_channel_google" channel whatever channelType the caller passes, while
 * isPayChannelSupported checks the caller's type against the dispatcher. The goods and purchase
 * providers are read from the dispatcher on each access rather than stored here.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import android.content.Context
import app.iap.IapClient
import app.payment.FlowConsumeListener
import app.payment.GoogleIapConfig
import billing.GoodsInfo
import billing.ProviderPurchase
import billing.PurchaseInfo
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult
import com.dordeno.jallarix.vivaiap.warehouse.ProviderRes

class GpPayProvider : IapClient() {
    override fun purchase(
        context: Context,
        channelType: String,
        skuId: String,
        informer: InformerPayResult,
        payInfo: PurchaseInfo?
    ) {
        // The caller's channelType is not passed on; the channel name is fixed here.
        GooglePayDispatcher.getInstance().launchPay(
            context,
            "pay_channel_google",
            skuId,
            informer,
            payInfo
        )
    }

    override fun restorePurchase() {
        GooglePayDispatcher.getInstance().informUpdates(false)
    }

    override fun init(iapContext: GoogleIapConfig) {
        GooglePayClient2.init2(iapContext)
    }

    override fun isPayChannelSupported(channelType: String): Boolean {
        return GooglePayDispatcher.getInstance().isSupportPay(channelType)
    }

    override val isRestoreEnabled: Boolean
        get() = GooglePayDispatcher.getInstance().hasVipPurchase()

    override fun isConsumable(skuId: String): Boolean {
        return GooglePayDispatcher.getInstance().hasGoodsPurchase(skuId)
    }

    override val goodsProvider: ProviderRes<GoodsInfo>
        get() = GooglePayDispatcher.getInstance().providerGoods

    override val purchaseProvider: ProviderRes<ProviderPurchase>
        get() = GooglePayDispatcher.getInstance().providerPurchase

    override fun consumePurchase(
        context: Context,
        channelType: String,
        skuId: String,
        flowConsumePayResListener: FlowConsumeListener
    ) {
        // Consumption goes through the dispatcher's startPay; channelType is not passed on.
        GooglePayDispatcher.getInstance().startPay(context, skuId, flowConsumePayResListener)
    }
}
