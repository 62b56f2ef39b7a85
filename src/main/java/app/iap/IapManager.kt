/*
 * Keeps one registered payment client per ClientType in a process-wide map and routes each call to
 * that client by type. A client must be registered with registerClient before init, purchase,
 * consume, restore or query calls reach it. Until then those calls log nothing and do nothing, the
 * two queries return null and isSupportPay returns false. Adding and removing listeners goes
 * straight to PurchaseListenerHub without touching the map.
 */
package app.iap

import android.content.Context
import app.payment.FlowConsumeListener
import app.payment.GoogleIapConfig
import billing.GoodsInfo
import billing.ProviderPurchase
import billing.PurchaseInfo
import com.dordeno.mobile.componnent.qviapservice.base.PurchaseListener
import com.dordeno.mobile.componnent.qviapservice.base.PurchaseListenerHub
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult
import com.dordeno.jallarix.vivaiap.warehouse.ProviderRes
import com.dordeno.mobile.componnent.qviapservice.base.log.DebugLogger as IapLogger

object IapManager {

    /**
     * Registering a type a second time replaces the earlier client, because each lookup is a plain
     * key get.
     */
    private val clients: MutableMap<ClientType, IapClient> = HashMap()
    /**
     * Readable from outside, but only this object can reassign it.
     */
    var config = IapConfig()
        private set

    // Always reports availability, whether or not a client is registered
    fun isClientAvailable(type: ClientType): Boolean = true

    /**
     * Every routing method looks clients up here, and any type not yet registered comes back null.
     */
    private fun findClient(type: ClientType): IapClient? {
        return clients[type]
    }

    fun addListener(listener: PurchaseListener?) {
        PurchaseListenerHub.addListener(listener)
    }

    fun consumePurchase(
        context: Context, type: ClientType,
        payChannelType: String,
        skuId: String,
        flowConsumePayResListener: FlowConsumeListener
    ) {
        // For an unregistered type the call returns silently, so the listener is never invoked.
        val client = findClient(type)
        if (client != null) {
            IapLogger.log("consumePurchase " + type + " ==> SkuId = " + skuId + ", payChannel = " + payChannelType)
            client.consumePurchase(context, payChannelType, skuId, flowConsumePayResListener)
        }
    }

    // Always treats the sku as consumable
    fun canConsume(type: ClientType, skuId: String): Boolean = true

    /**
     * Null means either that no client is registered for the type or that the registered client
     * exposes no goods provider.
     */
    fun queryGoods(type: ClientType): ProviderRes<GoodsInfo>? {
        val client = findClient(type)
        if (client == null) {
            return null
        }

        IapLogger.log("getProviderGoods " + type + " ==> ")
        return client.goodsProvider
    }

    fun queryPurchases(type: ClientType): ProviderRes<ProviderPurchase>? {
        val client = findClient(type)
        if (client == null) {
            return null
        }

        IapLogger.log("getProviderPurchase " + type + " ==> ")
        return client.purchaseProvider
    }

    /**
     * Only types that are already registered get initialized, so unknown types in the list are
     * skipped. A type listed twice, such as [CLIENT_GP, CLIENT_GP], initializes its client twice.
     */
    fun init(clientTypeList: List<ClientType>, iapContext: GoogleIapConfig) {
        for (clientType in clientTypeList) {
            val client = findClient(clientType)
            if (client == null) continue
            IapLogger.log("init " + clientType + " ==> " + client)
            client.init(iapContext)
        }
    }

    /**
     * Returns false for an unregistered type rather than throwing, so callers cannot tell an
     * unknown type from an unsupported channel.
     */
    fun isSupportPay(type: ClientType, payChannelType: String): Boolean {
        val client = findClient(type)
        if (client == null) return false
        IapLogger.log("isSupportPay " + type + " ==> payChannel = " + payChannelType)
        return client.isPayChannelSupported(payChannelType)
    }

    fun purchase(
        context: Context, type: ClientType,
        payChannelType: String,
        skuId: String,
        informer: InformerPayResult,
        payInfo: PurchaseInfo?
    ) {
        // As with consume and restore, an unregistered type makes the purchase a silent no-op.
        val client = findClient(type)
        if (client != null) {
            IapLogger.log("purchase " + type + " ==> SkuId = " + skuId + ", payChannel = " + payChannelType)
            client.purchase(context, payChannelType, skuId, informer, payInfo)
        }
    }

    /**
     * Overwrites any client stored under the same type, and the log line records the client's
     * toString.
     */
    fun registerClient(type: ClientType, iapClient: IapClient) {
        clients[type] = iapClient
        IapLogger.log("register " + type + " ==> " + iapClient)
    }

    fun removeListener(listener: PurchaseListener?) {
        PurchaseListenerHub.removeListener(listener)
    }

    fun restorePurchase(type: ClientType) {
        val client = findClient(type)
        if (client != null) {
            IapLogger.log("restorePurchase " + type + " ==> ")
            client.restorePurchase()
        }
    }
}
