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

/**
 * Every call is forwarded to the GooglePayDispatcher singleton or to GpPayInitiation.
 */
class GpPayProvider : IapClient() {
    override fun purchase(
        context: Context,
        channelType: String,
        skuId: String,
        informer: InformerPayResult,
        payInfo: PurchaseInfo?
    ) {
        // channelType is ignored; this always launches "pay_channel_google".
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
        GpPayInitiation.init2(iapContext)
    }

    override fun isPayChannelSupported(channelType: String): Boolean {
        return GooglePayDispatcher.getInstance().isSupportPay(channelType)
    }

    override fun isRestoreEnabled(): Boolean {
        // Restore counts as enabled only when a VIP purchase exists.
        return GooglePayDispatcher.getInstance().hasVipPurchase()
    }

    /**
     * A sku is treated as consumable only when a goods purchase exists for it.
     */
    override fun isConsumable(skuId: String): Boolean {
        return GooglePayDispatcher.getInstance().hasGoodsPurchase(skuId)
    }

    override fun getGoodsProvider(): ProviderRes<GoodsInfo> {
        return GooglePayDispatcher.getInstance().providerGoods
    }

    override fun getPurchaseProvider(): ProviderRes<ProviderPurchase> {
        return GooglePayDispatcher.getInstance().providerPurchase
    }

    override fun consumePurchase(
        context: Context,
        channelType: String,
        skuId: String,
        flowConsumePayResListener: FlowConsumeListener
    ) {
        // Consuming goes through startPay; channelType is not used.
        GooglePayDispatcher.getInstance().startPay(context, skuId, flowConsumePayResListener)
    }
}
