/*
 * Wraps a Google Play BillingClient that starts connecting as soon as it is constructed and
 * reconnects with a doubling delay after failures or disconnects. It also offers helpers to query
 * products and SKUs, launch purchase flows, acknowledge and consume purchases, and refresh owned
 * purchases. Connection progress goes to the optional connection listener, and purchase updates
 * from Play are forwarded to the purchasesUpdatedListener given at construction. The only mutable
 * state is reconnectMilliseconds: each retry doubles it and a successful setup resets it. Several
 * query methods silently do nothing while the client is not ready, so callers should wait for
 * onConnected(true, ...) first.
 */
package com.dordeno.plugin.payclient.google

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.LifecycleObserver

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails

import java.util.Collections

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The holder registers itself as both the purchases listener and the connection state listener of
 * the BillingClient it builds.
 */
class GpBillingClientHolderKt(
    ctx: Context,
    private val connectionListener: GooglePaymentMgr.ConnectionListener?,
    private val purchasesUpdatedListener: PurchasesUpdatedListener
) : LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * This is the delay before the next reconnect attempt. It doubles on each retry up to 15
     * minutes and goes back to 1000 after a successful setup.
     */
    private var reconnectMilliseconds = 1000L
    private val tag = "GpBillingClient"

    /**
     * The client is built from the application context, so it does not hold on to an Activity.
     * Pending purchases are enabled, and every purchase update from Play comes back through this
     * holder's onPurchasesUpdated.
     */
    val billingClient = BillingClient.newBuilder(ctx.applicationContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Connecting starts here, and the outcome arrives asynchronously in onBillingSetupFinished or
     * onBillingServiceDisconnected.
     */
    init {
        connectionListener?.onStartConnecting()
        billingClient.startConnection(this)
    }

    //转换方法
    private fun exchangePurchaseResult(purchasesResult: PurchasesResult) : PurchasesResult {
        // Builds a new PurchasesResult from the same billing result and purchase list before
        // handing it to the event listener.
        return PurchasesResult(purchasesResult.billingResult, purchasesResult.purchasesList)
    }

    /**
     * Setup is checked before each retry is scheduled. After failures 1 to 3 the value is 1000,
     * 2000 and 4000, so this returns false. On the fourth consecutive failure it is 8000, so it
     * returns true.
     */
    private fun isReconnectMoreThan3Times(): Boolean {
        return reconnectMilliseconds > 1000L * 4
    }

    /**
     * The retry is posted on the main looper using the current delay, and only afterwards is the
     * delay doubled for the next attempt.
     */
    private fun retryBillingServiceConnectionWithExponentialBackoff() {
        handler.postDelayed({
            connectionListener?.onStartConnecting()
            billingClient.startConnection(this)
        }, reconnectMilliseconds)

        // Successive delays run 1000, 2000, 4000 and so on up to 512000. The next doubling would
        // give 1024000, which is capped at 900000.
        reconnectMilliseconds = min(reconnectMilliseconds * 2, 1000L * 60 * 15)
    }

    /**
     * Acknowledges a single token and reports to the listener through the library callback. The
     * coroutine is launched on the main dispatcher.
     */
    fun acknowledgePurchase(purchaseToken: String, listener: AcknowledgePurchaseResponseListener) {
        MainScope().launch {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener)
        }
    }

    /**
     * Tokens are acknowledged one after another, each awaited on the IO dispatcher. If at least
     * one returns OK, the callback receives a fresh purchase query. If none do, including for an
     * empty list, it receives ERROR with an empty list. The callback runs on GlobalScope's default
     * dispatcher, not on the main thread.
     */
    fun acknowledgePurchaseList(purchaseTokenList: List<String>, finishCallback: ((PurchasesResult) -> Unit)?) {
        GlobalScope.launch {
            var result = false
            purchaseTokenList.map { purchaseToken ->
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
                val acknowledgeResult = withContext(Dispatchers.IO) {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams)
                }

                if (acknowledgeResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    result = true
                }
            }

            finishCallback?.invoke(
                if (result) {
                    // With only one argument this resolves to the private suspend overload below,
                    // called without an event listener.
                    queryPurchases(null)
                } else {
                    PurchasesResult(
                        BillingResult.newBuilder()
                            .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                            .build(),
                        emptyList()
                    )
                }
            )
        }
    }

    /**
     * 消耗商品
     */
    fun consumePurchase(purchaseToken: String, finishCallback: ((ConsumeResult) -> Unit)?) {
        // The consume call runs on the IO dispatcher, and the callback is invoked back on the main
        // dispatcher.
        MainScope().launch {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            val consumePurchaseResult = withContext(Dispatchers.IO) {
                billingClient.consumePurchase(consumeParams)
            }
            finishCallback?.invoke(consumePurchaseResult)
        }
    }

    /**
     * 消耗商品
     */
    fun consumePurchases(purchaseTokenList: List<String>, finishCallback: ((List<String>) -> Unit)?) {
        // The callback receives only the tokens whose consume returned OK, in input order, and
        // failed tokens are dropped silently. It runs off the main thread.
        GlobalScope.launch {
            val result = purchaseTokenList.mapNotNull {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(it)
                    .build()
                val consumePurchaseResult = withContext(Dispatchers.IO) {
                    billingClient.consumePurchase(consumeParams)
                }

                if (consumePurchaseResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    consumePurchaseResult.purchaseToken
                } else {
                    null
                }
            }

            finishCallback?.invoke(result)
        }
    }

    /**
     * Any response code other than OK counts as unsupported.
     */
    fun isFeatureSupport(feature: String): Boolean {
        return billingClient.isFeatureSupported(feature).responseCode == BillingClient.BillingResponseCode.OK
    }

    fun isReady(): Boolean = billingClient.isReady()

    /**
     * A reconnect is scheduled before listeners are told about the disconnect, so backoff
     * continues from the current delay.
     */
    override fun onBillingServiceDisconnected() {
        retryBillingServiceConnectionWithExponentialBackoff()

        connectionListener?.onDisconnected()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val code = billingResult.responseCode
        val msg = billingResult.debugMessage

        android.util.Log.d(tag, "onBillingSetupFinished: $code $msg")
        // Success resets the backoff so that a later disconnect starts again at one second.
        if (code == BillingClient.BillingResponseCode.OK) {
            connectionListener?.onConnected(true, code.toString())

            reconnectMilliseconds = 1000L
        } else {
            // Failure is only reported to the listener from the fourth consecutive failed setup
            // onwards. Retries continue either way.
            if (isReconnectMoreThan3Times()) {
                connectionListener?.onConnected(false, code.toString())
            }

            retryBillingServiceConnectionWithExponentialBackoff()
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        purchasesUpdatedListener.onPurchasesUpdated(result, purchases)
    }

    fun purchase(
        act: Activity,
        sku: SkuDetails,
        isSubs: Boolean,
        obfuscatedAccountInfo: Pair<String?, String?>?,
        purchaseToken: String?,
        replaceSkuProrationMode: Int,
        isOfferPersonalized: Boolean = true
    ) {
        MainScope().launch {
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(sku).apply {
                    if (isSubs && !purchaseToken.isNullOrEmpty()) {
                        val oldSku = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldSkuPurchaseToken(purchaseToken).apply {
                                if (replaceSkuProrationMode >= 0) {
                                    setReplaceSkusProrationMode(replaceSkuProrationMode)
                                }
                            }.build()
                        setSubscriptionUpdateParams(oldSku)
                    }

                    obfuscatedAccountInfo?.first?.let { obfuscatedAccountId ->
                        setObfuscatedAccountId(obfuscatedAccountId)
                    }
                    obfuscatedAccountInfo?.second?.let { obfuscatedPids ->
                        setObfuscatedProfileId(obfuscatedPids)
                    }

                    setIsOfferPersonalized(isOfferPersonalized)
                }
                .build()
            billingClient.launchBillingFlow(act, flowParams)
        }
    }

    /**
     * This does not check readiness, and it runs in whatever coroutine context the caller uses.
     */
    suspend fun queryGkuDetails(skuType: String, skuList: List<String>): SkuDetailsResult {
        val params = SkuDetailsParams.newBuilder()
            .setType(skuType)
            .setSkusList(skuList)
            .build()
        return billingClient.querySkuDetails(params)
    }

    /**
     * Like queryGkuDetails, this has no readiness check.
     */
    suspend fun queryProductDetails(productList: List<QueryProductDetailsParams.Product>): ProductDetailsResult {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        return billingClient.queryProductDetails(params)
    }

    /**
     * Returns without ever calling the listener when the client is not ready. A null details list
     * is replaced with an empty list, and the listener is invoked on the main dispatcher.
     */
    fun queryProducts(productList: List<QueryProductDetailsParams.Product>, responseListener: ProductDetailsResponseListener) {
        if (!billingClient.isReady()) return
        MainScope().launch {
            withContext(Dispatchers.IO) {
                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()
                billingClient.queryProductDetails(params)
            }.also {
                responseListener.onProductDetailsResponse(
                    it.billingResult,
                    it.productDetailsList ?: Collections.emptyList()
                )
            }
        }
    }

    /**
     * There is no readiness check here. The event listener is called from the library's history
     * callback.
     */
    fun queryPurchaseHistory(
        skuType: String,
        purchasesEventListener: GooglePaymentMgr.PurchasesEventListener?
    ) {
        MainScope().launch {
            billingClient.queryPurchaseHistoryAsync(skuType) { result, history ->
                purchasesEventListener?.onHistoryPurchaseResult(result, history)
            }
        }
    }

    /**
     * Does nothing when the client is not ready. Otherwise the merged result goes to the listener
     * passed in here. When subscriptions are unsupported, the private query also notifies the
     * constructor's listener, so both receive the in-app result.
     */
    fun queryPurchases(
        purchasesUpdatedListener: PurchasesUpdatedListener,
        purchasesEventListener: GooglePaymentMgr.PurchasesEventListener?
    ) {
        if (!billingClient.isReady()) {
            return
        }

        GlobalScope.launch {
            Log.d(tag, "Refreshing purchases.")
            val purchaseList = queryPurchases(purchasesEventListener)
            purchasesUpdatedListener.onPurchasesUpdated(purchaseList.billingResult, purchaseList.purchasesList)
        }
    }

    /**
     * 查询skuList中商品的详情。
     */
    fun querySkus(skuType: String, skuList: List<String>, responseListener: SkuDetailsResponseListener) {
        if (!billingClient.isReady()) {
            return
        }
        
        MainScope().launch {
            val skuDetailsResult = withContext(Dispatchers.IO) {
                val params = SkuDetailsParams.newBuilder()
                    .setType(skuType)
                    .setSkusList(skuList)
                    .build()
                billingClient.querySkuDetails(params)
            }

            responseListener.onSkuDetailsResponse(skuDetailsResult.billingResult, skuDetailsResult.skuDetailsList)
        }
    }

    fun purchase(
        act: Activity,
        productList: List<BillingFlowParams.ProductDetailsParams>,
        isSubs: Boolean,
        obfuscatedAccountInfo: Pair<String?, String?>?,
        purchaseToken: String?,
        replaceSkuProrationMode: Int,
        isOfferPersonalized: Boolean = true
    ) {
        MainScope().launch {
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productList).apply {
                    if (isSubs && !purchaseToken.isNullOrEmpty()) {
                        val oldSku = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(purchaseToken).apply {
                                if (replaceSkuProrationMode >= 0) {
                                    setReplaceProrationMode(replaceSkuProrationMode)
                                }
                            }.build()
                        setSubscriptionUpdateParams(oldSku)
                    }

                    obfuscatedAccountInfo?.first?.let { obfuscatedAccountId ->
                        setObfuscatedAccountId(obfuscatedAccountId)
                    }
                    obfuscatedAccountInfo?.second?.let { obfuscatedPids ->
                        setObfuscatedProfileId(obfuscatedPids)
                    }
                    setIsOfferPersonalized(isOfferPersonalized)
                }
                .build()
            billingClient.launchBillingFlow(act, flowParams)
        }
    }

    /**
     * When the client is not ready this returns BILLING_UNAVAILABLE with an empty list and queries
     * nothing.
     */
    private suspend fun queryPurchases(purchasesEventListener: GooglePaymentMgr.PurchasesEventListener?): PurchasesResult {
        if (!billingClient.isReady()) {
            return PurchasesResult(
                BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                    .build(),
                emptyList()
            )
        }

        val purchaseList = mutableListOf<Purchase>()

        // The event listener sees the in-app result whatever its code, but purchases are only
        // collected when the code is OK.
        val inAppPurchasesResult = billingClient.queryPurchasesAsync(
            BillingClient.SkuType.INAPP
        ).also {
            purchasesEventListener?.onInAppPurchaseResult(exchangePurchaseResult(it))
            if (it.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e(tag, "Problem getting purchases: ${it.billingResult.debugMessage}")
            } else {
                purchaseList.addAll(it.purchasesList)
            }
        }

        // When subscriptions are unsupported, the constructor's listener is notified directly and
        // the in-app result is returned unchanged.
        if (!isFeatureSupport(BillingClient.FeatureType.SUBSCRIPTIONS)) {
            purchasesUpdatedListener.onPurchasesUpdated(
                inAppPurchasesResult.billingResult,
                purchaseList
            )

            return inAppPurchasesResult
        }

        val subscriptionPurchasesResult = billingClient.queryPurchasesAsync(
            BillingClient.SkuType.SUBS
        )

        val subscriptionResult = subscriptionPurchasesResult.billingResult
        if (subscriptionResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(tag, "Problem getting subscriptions: ${subscriptionResult.debugMessage}")
        } else {
            purchaseList.addAll(subscriptionPurchasesResult.purchasesList)
        }

        purchasesEventListener?.onSubPurchaseResult(exchangePurchaseResult(subscriptionPurchasesResult))

        Log.d(tag, "Refreshing purchases finished.")

        // The returned code comes from the subscription query alone, while the list merges both
        // queries. For example, if in-app fails and subscriptions return two purchases, the result
        // is OK with those two.
        return PurchasesResult(subscriptionResult, purchaseList)
    }
}
