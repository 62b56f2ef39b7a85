/*
 * Keeps Google Play purchases whose server report has not succeeded and sends them again later.
 * Pending entries map order id to purchase JSON; they are loaded lazily from one SharedPreferences
 * key and the whole map is rewritten on every add or remove. retryPending fetches the device id
 * and reports each cached purchase through RxApi: a success removes the entry, while a failure
 * sends an analytics event and keeps it. The reporting flag stops a second run from starting while
 * one is in flight.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import android.content.Context
import api.RxApi
import billing.GoodsInfo
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordeno.mobile.componnent.qviapservice.base.IapClientProvider
import com.dordeno.mobile.platform.iap.model.OrderReportReq
import com.dordeno.mobile.platform.iap.model.OrderReportResp
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object OrderReportRetry {

    private val prefs by lazy {
        GooglePayClient2.getConfig().context.getSharedPreferences("Iap_Gp_Consume_Order_Report", Context.MODE_PRIVATE)
    }

    //加个缓存, 记录是否上次失败了，可以有重试的机会
    private val cache: ConcurrentHashMap<String, String> by lazy {
        // Stored JSON that fails to parse falls back to an empty map.
        try {
            val strData = prefs.getString("map", null)
            val mapType = object : TypeToken<ConcurrentHashMap<String, String>?>() {}.type
            val map = Gson().fromJson<ConcurrentHashMap<String, String>>(strData, mapType)
            map
        } catch (e: Exception) {
            ConcurrentHashMap<String, String>()
        }
    }

    /**
     * Cleared on errors, on an empty device id, and when all reports finish.
     */
    private var reporting = false


    /**
     * Sends an analytics event with the server's error code and the raw purchase JSON; nothing is
     * sent when no iapClient is available.
     */
    private fun onReportError(errCode: Int, orderJsonStr: String) {
        val analysis = IapClientProvider.getLazyInstance().iapClient
                ?: return
        //上报自定义事件
        val map = HashMap<String, String>()
        map["errCode"] = errCode.toString()
        map["orderJsonStr"] = orderJsonStr
        analysis.onEvent("Dev_Iap_Report_Order_Err", map)
    }

    fun saveReportOrder(orderId: String, orderJsonStr: String?) {
        if (orderJsonStr.isNullOrEmpty()) {
            return
        }
        cache[orderId] = orderJsonStr
        prefs.edit().putString("map", Gson().toJson(cache)).apply()
    }

    private fun removeReportOrder(orderId: String) {
        cache.remove(orderId)
        prefs.edit().putString("map", Gson().toJson(cache)).apply()
    }

    /**
     * Sends the purchase's JSON and signature together with the goods' currency and price on the
     * io scheduler; the reply is handled on the main thread.
     */
    private fun reportOrder2(
        adid: String?,
        purchase: Purchase,
        skuDetail: GoodsInfo
    ): Single<Boolean> {
        val req = OrderReportReq()
        req.payType = 12 //支付类型12是谷歌
        req.appsflyerId = GooglePayClient2.getConfig().extAccountInfoProvider.appsflyerId
        req.idfa = adid
        val order = OrderReportReq.GooglePlayOrder()
        order.originalJson = purchase.originalJson
        order.signature = purchase.signature
        order.currency = skuDetail.currencyCode
        order.revenue = skuDetail.priceAmount.toString()
        req.order = order
        return RxApi.reportOrder(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { resp -> handleReportResult(purchase, resp) }
    }

    /**
     * Success removes the cache entry keyed by the purchase's order id, so saveReportOrder must
     * use that same id for the entry to clear.
     */
    private fun handleReportResult(purchase: Purchase, resp: OrderReportResp): Boolean {
        if (resp.success) {
            removeReportOrder(purchase.getOrderId())
        } else {
            onReportError(resp.code, purchase.originalJson)
        }
        return resp.success
    }

    fun retryPending() {
        if (cache.isEmpty() || reporting) {
            return
        }
        reporting = true
        // retryAll starts the reports itself inside map, so this Single only signals that they
        // were started, and its onSuccess leaves reporting set.
        GooglePayClient2.getDeviceIdSingle()
            .map { s ->
                val adid = s
                return@map retryAll(adid)
            }
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: Boolean) {
                }

                override fun onError(e: Throwable) {
                    reporting = false
                }

            })
    }

    /**
     * The cached JSON must hold originalJson and signature fields; the goods info is looked up by
     * the purchase's first sku.
     */
    private fun retryOne(adid: String, orderJson: String): ObservableSource<Boolean> {
        return try {
            //在订单中取出对应的商品信息
            val jobItem = JSONObject(orderJson)
            val originalJson = jobItem.optString("originalJson")
            val signature = jobItem.optString("signature")
            val purchase = Purchase(originalJson, signature)
            val skuDetail =
                GooglePayDispatcher.getInstance().providerGoods[purchase.skus[0]]
            reportOrder2(adid, purchase, skuDetail).toObservable()
        } catch (e: Exception) {
            //上一次通过缓存中的json重新实例化Purchase失败，则该商品上报可以忽略
            Observable.just(true)
        }
    }

    private fun retryAll(adid: String): Boolean {
        // An empty device id ends the run without reporting anything; pending orders stay cached.
        if (adid.isEmpty()) {
            reporting = false
            return true
        }
        // flatMap runs the reports concurrently; the run ends when all of them have finished or
        // when the first one errors.
        Observable.fromIterable(cache.values)
                .flatMap { s -> retryOne(adid, s) }
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(aBoolean: Boolean) {

                    }

                    override fun onError(e: Throwable) {
                        reporting = false
                    }

                    override fun onComplete() {
                        reporting = false
                    }
                })
        return true
    }
}
