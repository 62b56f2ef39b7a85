/*
 * Reports Google Play purchases to the server, confirms the user's linked items are paid, then
 * consumes each purchase with Google and reports the outcome. consumePurchase runs one Rx chain on
 * AppSchedulers.single(): the id from AccountManager.getIdfa() goes into a ConsumableReq sent by
 * RxApi.consumablePerform. The server's link keys are then checked with RxApi.queryUserModel
 * before the token is consumed through GooglePaymentMgr. Failures travel as ErrJson text inside
 * Throwable messages and are decoded by ConsumeSingleObserver, which calls the listener and sends
 * an analytics event. consumePurchases feeds leftover purchases into that chain, and
 * ConsumeOrderStore and ConsumedTokenStore are read and updated along the way.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.SingleEmitter
import android.text.TextUtils
import com.dordeno.mobile.componnent.qviapservice.base.callback.ConsumeCallback as PaymentListener
import app.schedule.AppSchedulers
import billing.PaymentOrder
import billing.ProviderPurchase
import billing.PurchaseType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.dordeno.mobile.componnent.qviapservice.base.IapClientProvider
import com.dordeno.mobile.platform.iap.model.ConsumableReq
import com.dordeno.mobile.platform.iap.model.ConsumableResp
import com.dordeno.mobile.platform.iap.model.ModelResp
import com.dordeno.plugin.payclient.google.GooglePaymentMgr
import io.reactivex.disposables.Disposable
import api.RxApi
import androidx.annotation.Keep
import org.json.JSONObject
import java.util.HashMap

/**
 * desc   : 商品消耗和状态上报，特权校验
 */
object ConsumePurchaseHelper {
    // 未被手动处理的起始订单记录
    private var purchaseRecords: List<ProviderPurchase>? = null

    // 缓存未被手动处理的订单记录
    fun cachePurchaseList(purchaseList: List<Purchase>) {
        // An empty list returns early and leaves any earlier cache in place.
        if (purchaseList.isEmpty()) {
            return
        }
        val productPurchaseList =
            ArrayList<ProviderPurchase>(purchaseList.size)
        for (purchase in purchaseList) {
            // Only the first product id is kept; the flag is true only for the PURCHASED state,
            // and the type is always TYPE_GOODS.
            val productPurchase =
                ProviderPurchase(purchase.products[0], purchase.purchaseState == Purchase.PurchaseState.PURCHASED, PurchaseType.TYPE_GOODS)
            productPurchase.purchaseTime = purchase.purchaseTime
            productPurchase.purchaseToken = purchase.purchaseToken
            productPurchase.purchaseState = purchase.purchaseState
            productPurchase.isAutoRenew = purchase.isAutoRenewing
            productPurchase.orderId = purchase.orderId
            productPurchase.originalJson = purchase.originalJson
            productPurchase.signature = purchase.signature
            productPurchaseList.add(productPurchase)
        }
        // Replaces the whole cache rather than adding to it.
        purchaseRecords = productPurchaseList
    }

    @Keep
    class ErrJson(var stepType: Int, var errCode: Int, var errMsg: String)

    /**
     * Error details are turned into a JSON string so they can ride in a Throwable message through
     * the Rx chain and be decoded in ConsumeSingleObserver.
     */
    private fun toErrJson(type: Int, errCode: Int, errMsg: String): String {
        val json =
            ErrJson(type, errCode, errMsg)
        return Gson().toJson(json)
    }

    /**
     * Any parsing exception, such as a plain network error message, falls back to stepType 1, code
     * -999 and an empty message.
     */
    private fun fromErrJson(jsonStr: String): ErrJson {
        var json: ErrJson
        try {
            json = Gson().fromJson(jsonStr, ErrJson::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            json = ErrJson(1, -999, "")
        }
        return json
    }

    /**
     * 异步自动消耗不属于本次购买记录的残留订单
     *
     * @param purchaseList 本次购买的订单
     */
    fun consumePurchases(purchaseList: List<Purchase>) {
        if (purchaseList.isEmpty()) {
            return
        }
        // Runs the loop on AppSchedulers.single(), off the caller's thread.
        Observable.just(purchaseList)
            .subscribeOn(AppSchedulers.single())
            .map {
                for (purchase in it) {
                    val orderId =
                        purchase.orderId
                    // A token already in ConsumedTokenStore only gets the Google consume and skips
                    // the server report; on OK the store entry keyed by the order id is removed.
                    if (ConsumedTokenStore.isConsumed(purchase.purchaseToken)) {
                        GooglePaymentMgr.getInstance()
                            .consumeSinglePurchase(
                                purchase.purchaseToken,
                                object : GooglePaymentMgr.ConsumePurchaseListener {
                                    override fun onConsumePurchaseResult(code: Int, purchaseToken: String?) {
                                        if (code == BillingClient.BillingResponseCode.OK) {
                                            ConsumedTokenStore.removeToken(
                                                orderId
                                            )
                                        }
                                    }

                                    override fun onConsumePurchaseFinish() {}
                                })
                        continue
                    }
                    // A purchase with no stored order gets a new PaymentOrder for channel
                    // "pay_channel_google" and its first sku.
                    var record: PaymentOrder? = ConsumeOrderStore.getOrder(orderId)
                    if (null == record) {
                        val channel =
                            PaymentOrder("pay_channel_google", purchase.skus[0])
                        record = channel
                    }
                    // Each consumePurchase call starts its own async chain, so the loop does not
                    // wait for any of them.
                    record.let { it1 -> consumePurchase(it1, purchase, null) }
                }
                // Emits true straight after starting the chains; ConsumeObserver ignores it.
                true
            }
            .subscribe(ConsumeObserver())
    }

    /**
     * 消耗商品
     *
     * @param payInfo       商品订单
     * @param purchase      购买的商品
     * @param paymentListener 消耗结果监听
     */
    fun consumePurchase(
        payInfo: PaymentOrder,
        purchase: Purchase,
        paymentListener: PaymentListener?
    ) {
        // Without a user token the method returns silently, and the listener gets neither onResult
        // nor onFinish.
        val userToken = AccountManager.getIapContext().vivaUserToken ?: return
        // Order matters: the server report comes first, then the paid check, then the Google
        // consume, so a purchase is only consumed once the server confirms its link keys.
        performConsume(payInfo.channelList, purchase)
            .subscribeOn(AppSchedulers.single())
            .observeOn(AppSchedulers.single())
            .flatMap { resp -> handleConsumeResp(payInfo, userToken, resp) }
            .flatMap { aBoolean -> consumeSingle(purchase, aBoolean) }
            .retry(3)
            .subscribe(ConsumeSingleObserver(paymentListener, payInfo, purchase))
    }

    /**
     * Fetches the id from AccountManager.getIdfa() first, so the request can carry it.
     */
    private fun performConsume(
        commodityCodeList: List<String>, purchase: Purchase
    ) = AccountManager.getIdfa()
        .flatMap { adid -> buildConsumableReq(commodityCodeList, purchase, adid) }

    private fun buildConsumableReq(
        commodityCodeList: List<String>, purchase: Purchase, adid: String?
    ): Single<ConsumableResp> {
        val req =
            ConsumableReq()
        // payType is a fixed 12 for every request built here.
        req.payType = 12
        req.appsflyerId = AccountManager.getIapContext().extAccountInfoProvider.appsflyerId
        req.countryCode = AccountManager.getIapContext().extAccountInfoProvider.countryCode
        req.token = AccountManager.getIapContext().vivaUserToken
        req.idfa = adid
        req.commodityCodeList = commodityCodeList
        // Google order details are attached only when GooglePayDispatcher knows the first sku;
        // otherwise the request goes without googlePlayOrderBos.
        val goods =
            GooglePayDispatcher.getInstance().providerGoods[purchase.skus[0]]
        if (null != goods) {
            val order =
                ConsumableReq.GooglePlayOrder()
            order.originalJson = purchase.originalJson
            order.signature = purchase.signature
            order.currency = goods.currencyCode
            order.revenue = goods.priceAmount.toString()
            req.googlePlayOrderBos = order
        }
        return RxApi.consumablePerform(req)
    }

    /**
     * On success the link keys default to payInfo.skuList and are replaced by the non-empty
     * entries of linkKeyList in the response's purchaseJson. For example, ["a","","b"] gives
     * ["a","b"]. An all-empty array or a parse error keeps skuList.
     */
    private fun handleConsumeResp(
        payInfo: PaymentOrder, userToken: String, resp: ConsumableResp
    ): Single<Boolean> = if (resp.success) {
        var linkKeys: List<String>? = payInfo.skuList
        try {
            val purchaseJson = resp.data.purchaseJson
            val jsonObject =
                JSONObject(purchaseJson)
            val array = jsonObject.optJSONArray("linkKeyList")
            if (array != null && array.length() > 0) {
                val list = ArrayList<String>()
                val length = array.length()
                if (length > 0) {
                    var i = 0
                    do {
                        val j = i + 1
                        val linkKey = array.optString(i)
                        if (linkKey.isNotEmpty()) {
                            list.add(linkKey)
                        }
                        i = j
                    } while (i < length)
                }
                if (list.isNotEmpty()) {
                    linkKeys = list
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        checkPaidLinkKeys(userToken, linkKeys, payInfo.quantity)
    } else {
        // A server failure becomes a stepType 1 error carrying the server's code and message,
        // which also triggers the retry.
        val json =
            toErrJson(1, resp.code, resp.message)
        Single.error(Throwable(json))
    }

    /**
     * Wraps the callback-based Google consume in a Single so it can join the chain.
     */
    private fun consumeSingle(purchase: Purchase, aBoolean: Boolean) = Single.create<Boolean> {
        emitConsumeResult(
            aBoolean,
            purchase,
            it
        )
    }

    private fun emitConsumeResult(
        aBoolean: Boolean,
        purchase: Purchase,
        emitter: SingleEmitter<Boolean>
    ) {
        // false means the link keys were not confirmed as paid, so it fails with stepType 2 and
        // code -998 without touching Google.
        if (aBoolean) {
            GooglePaymentMgr.getInstance().consumeSinglePurchase(purchase.purchaseToken,
                object : GooglePaymentMgr.ConsumePurchaseListener {
                    override fun onConsumePurchaseFinish() {}
                    override fun onConsumePurchaseResult(code: Int, purchaseToken: String) {
                        // Only an OK result removes the stored order and succeeds; any other
                        // billing code becomes a stepType 2 error carrying that code.
                        if (code == BillingClient.BillingResponseCode.OK) {
                            ConsumeOrderStore.removeOrder(purchase.orderId)
                            emitter.onSuccess(true)
                        } else {
                            emitter.onError(Throwable(toErrJson(2, code, "consume failed")))
                        }
                    }
                })
        } else {
            emitter.onError(
                Throwable(
                    toErrJson(
                        2,
                        -998,
                        "cannot found right"
                    )
                )
            )
        }
    }

    /**
     * @param tempIdList        本地下单时id记录
     */
    private fun checkPaidLinkKeys(
        uid: String,
        tempIdList: List<String>?,
        quantity: Int?
    ): Single<Boolean> {
        // A null or empty key list yields false, which emitConsumeResult turns into the -998
        // error.
        if (!tempIdList.isNullOrEmpty()) {
            // A single key is queried directly; for several keys the query passes null and the
            // matching is done locally in allLinkKeysPaid.
            val modelCall: Single<ModelResp> = if (tempIdList.size == 1) {
                RxApi.queryUserModel(
                    uid,
                    tempIdList[0],
                    quantity
                )
            } else {
                RxApi.queryUserModel(uid, null, quantity)
            }
            return modelCall.map {
                allLinkKeysPaid(
                    tempIdList, it
                )
            }
        }
        return Single.just(false)
    }

    /**
     * Counts response items whose linkKey is in tempIdList and returns true as soon as the count
     * reaches the list size. For example, keys [a,b] against items [a,c,b] reach 2 at b and return
     * true. A failed response or null data returns false.
     */
    private fun allLinkKeysPaid(
        tempIdList: List<String>, modelResp: ModelResp
    ): Boolean {
        if (modelResp.success) {
            val data =
                modelResp.data
            if (null != data) {
                var paidCount = 0
                for (itemData in data) {
                    if (tempIdList.contains(itemData.linkKey)) {
                        paidCount++
                    }
                    if (paidCount > 0 && paidCount == tempIdList.size) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Receives the batch result of consumePurchases; every callback, including onResult, does
     * nothing, so errors from that loop go unreported here.
     */
    internal class ConsumeObserver : Observer<Any> {
        override fun onSubscribe(d: Disposable) {
            // 不需要处理
        }
        override fun onNext(t: Any) {
            // The upstream map always emits a Boolean, so the cast holds.
            onResult(java.lang.Boolean.valueOf(t as Boolean))
        }
        override fun onError(e: Throwable) {
            // 不做处理
        }
        override fun onComplete() {
            // 不需要处理
        }
        fun onResult(t: Boolean) {
        }
    }

    /**
     * Ends a consumePurchase chain by notifying the optional listener and sending the
     * Dev_Iap_Consume_Purchase_Result event. It does this once on success and once after retries
     * run out.
     */
    private class ConsumeSingleObserver(
        private val listener: PaymentListener?,
        private val payInfo: PaymentOrder,
        private val purchase: Purchase
    ) : SingleObserver<Any> {

        /**
         * Used only for the server code handled in onError; it removes the stored order on an OK
         * result and otherwise leaves it.
         */
        private class ConsumeResultListener(private val purchase: Purchase) : GooglePaymentMgr.ConsumePurchaseListener {
            override fun onConsumePurchaseFinish() {}
            override fun onConsumePurchaseResult(code: Int, purchaseToken: String) {
                if (code == BillingClient.BillingResponseCode.OK) {
                    ConsumeOrderStore.removeOrder(purchase.orderId)
                }
            }
        }

        override fun onSubscribe(d: Disposable) {
            // 不需要特殊处理
        }

        override fun onSuccess(t: Any) {
            handleSuccess(t as Boolean)
        }

        override fun onError(e: Throwable) {
            if (!TextUtils.isEmpty(e.message)) {
                val errJson = fromErrJson(e.message!!)
                // For code 1006062 the purchase is still consumed locally and an extra event is
                // sent, yet the result reported below and given to the listener remains a failure.
                if (errJson.errCode == 1006062) {
                    //已经被消耗了，调用一下Google Comsume
                    GooglePaymentMgr.getInstance()
                        .consumeSinglePurchase(purchase.purchaseToken, ConsumeResultListener(purchase))
                    //已经成功则发送模板订单已消费事件
                    val paymentOrderPaid: HashMap<String, String> = HashMap()
                    paymentOrderPaid["orderId"] = purchase.orderId
                    paymentOrderPaid["linkKeyList"] = Gson().toJson(payInfo.skuList)
                    paymentOrderPaid["userId"] = AccountManager.getIapContext().userId.toString()
                    IapClientProvider.getLazyInstance().iapClient?.onEvent("Dev_Iap_Template_Have_Paid", paymentOrderPaid)
                }
                // Every error with a message is reported using the stepType, code and message
                // decoded from it.
                reportConsumeResult(
                    payInfo,
                    purchase.orderId,
                    false,
                    errJson.errCode,
                    errJson.errMsg,
                    errJson.stepType
                )
                listener?.onResult(false, errJson.errCode, errJson.errMsg)
            } else {
                // An empty message is treated as code -999 with stepType 1.
                listener?.onResult(false, -999, "unknow error")
                reportConsumeResult(payInfo, purchase.orderId, false, -999, "unknow error", 1)
            }
            // onFinish always follows onResult, on the error paths as well as in handleSuccess.
            listener?.onFinish()
        }

        /**
         * Success always passes code 0 with a null message and stepType, so those two keys are
         * left out of the event.
         */
        fun handleSuccess(aBoolean: Boolean) {
            listener?.onResult(true, 0, "")
            reportConsumeResult(payInfo, purchase.orderId, true, 0, null, null)
            listener?.onFinish()
        }
    }

    /**
     * Builds a flat string map for the analytics event; null optional values are left out and
     * lists become Gson JSON arrays. For example, skuList ["a","b"] gives linkKeyList = ["a","b"]
     * as text.
     */
    fun reportConsumeResult(
        payInfo: PaymentOrder,
        orderId: String?,
        isSuccess: Boolean,
        errCode: Int,
        errMsg: String?,
        stepType: Int?
    ) {
        val analysisMap: HashMap<String, String> = HashMap()
        analysisMap["skuId"] = payInfo.skuId
        if (null != orderId) {
            analysisMap["orderId"] = orderId
        }
        val commodityCodeList = payInfo.channelList
        if (commodityCodeList != null) {
            val commodityCodeListJson = Gson().toJson(commodityCodeList)
            analysisMap["commodityCodeList"] = commodityCodeListJson
        }
        val linkKeyList = payInfo.skuList
        if (linkKeyList != null) {
            val linkKeyListJson = Gson().toJson(linkKeyList)
            analysisMap["linkKeyList"] = linkKeyListJson
        }
        analysisMap["userId"] = AccountManager.getIapContext().userId.toString()
        analysisMap["isSuccess"] = isSuccess.toString()
        analysisMap["errCode"] = errCode.toString()
        if (null != errMsg) {
            analysisMap["errMsg"] = errMsg
        }
        if (null != stepType) {
            analysisMap["stepType"] = stepType.toString()
        }
        IapClientProvider.getLazyInstance().iapClient?.onEvent("Dev_Iap_Consume_Purchase_Result", analysisMap)
    }
}
