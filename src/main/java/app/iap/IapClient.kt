/*
 * Abstract contract that each payment backend implements so IapManager can forward init, goods and
 * purchase queries, purchases, consumption and restore calls to it. Both providers are nullable,
 * so a backend may expose no goods or purchase data.
 */
package app.iap

import android.content.Context
import app.payment.FlowConsumeListener
import app.payment.GoogleIapConfig
import billing.GoodsInfo
import billing.ProviderPurchase
import billing.PurchaseInfo
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult
import com.dordeno.jallarix.vivaiap.warehouse.ProviderRes

abstract class IapClient {
    abstract fun init(iapContext: GoogleIapConfig)

    abstract val goodsProvider: ProviderRes<GoodsInfo>?

    abstract fun restorePurchase()

    abstract val purchaseProvider: ProviderRes<ProviderPurchase>?

    abstract fun consumePurchase(
        context: Context, channelType: String,
        skuId: String,
        flowConsumePayResListener: FlowConsumeListener
    )

    /**
     * Defaults to true, and only a subclass override turns it off.
     */
    open val isRestoreEnabled = true

    /**
     * Each backend decides this per sku.
     */
    abstract fun isConsumable(skuId: String): Boolean

    abstract fun isPayChannelSupported(channelType: String): Boolean

    abstract fun purchase(
        context: Context, channelType: String,
        skuId: String,
        informer: InformerPayResult,
        payInfo: PurchaseInfo?
    )
}
