/*
 * Fetches the configured store goods from Google Play Billing and hands them to an InformerRes as
 * a list of GoodsInfo. requestResList picks one of two parallel pipelines, one built on SkuDetails
 * and one on ProductDetails. Each pipeline runs an in-app query and a subscription query at the
 * same time on Dispatchers.IO, merges the lists that came back OK, maps them to GoodsInfo, calls
 * the informer once and logs an analytics event. The querying flag, read and written only inside
 * MainScope coroutines on the main thread, drops a request that arrives while another is still
 * running. Goods ids come from AccountManager.config.goodsConfig, and a missing or empty id list
 * means that query is skipped.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import billing.GoodsInfo
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.google.gson.Gson
import com.dordeno.mobile.componnent.qviapservice.base.IapClientProvider
import com.dordeno.mobile.componnent.qviapservice.base.entity.SubscriptionOfferDetails
import com.dordeno.plugin.payclient.google.GooglePaymentMgr
import com.dordeno.plugin.payclient.google.GpBillingClientHolderKt
import com.dordeno.plugin.payclient.google.IapLogcat
import com.dordeno.jallarix.vivaiap.coffer.InformerRes
import com.dordeno.jallarix.vivaiap.coffer.RequesterRes
import com.dordeno.jallarix.vivaiap.coffer.ResponseNote
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class GooglePaymentGoodsRequester : RequesterRes<GoodsInfo> {
    /**
     * Set only after a billing client holder is found, and cleared as the last step of the
     * coroutine; a request made in between returns at once and its informer is never called.
     */
    private var querying = false

    /**
     * When AccountManager.isIapDisabled() returns false the SkuDetails pipeline runs, otherwise
     * the ProductDetails pipeline; both report through the same informer callback.
     */
    override fun requestResList(informer: InformerRes<GoodsInfo>) {
        if (!AccountManager.isIapDisabled()) {
            querySubAndNotify(informer)
        } else {
            queryInappAndNotify(informer)
        }
    }

    private suspend fun queryInappProductDetails(clientHolder: GpBillingClientHolderKt): ProductDetailsResult? = withContext(Dispatchers.IO) {
        val prodList = ArrayList<QueryProductDetailsParams.Product>()

        // inappGoodsIds and then extraInappGoodsIds are merged into one "inapp" request, and ids
        // that appear in both lists are sent twice.
        AccountManager.config.goodsConfig?.inappGoodsIds?.forEach {
            val product =
                QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                    .setProductType("inapp")
                    .build()
            prodList.add(product)
        }
        AccountManager.config.goodsConfig?.extraInappGoodsIds?.forEach {
            val product =
                QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                    .setProductType("inapp")
                    .build()
            prodList.add(product)
        }
        // A null result tells the caller that nothing was queried, so its result slot stays at
        // -100.
        if (prodList.isEmpty()) return@withContext null
        return@withContext clientHolder.queryProductDetails(prodList)
    }


    /**
     * Uses the same ids and the same null rule as queryInappProductDetails, but goes through the
     * older queryGkuDetails call that returns SkuDetails.
     */
    private suspend fun queryInappSkuDetails(clientHolder: GpBillingClientHolderKt): SkuDetailsResult? = withContext(Dispatchers.IO) {
        val goodsIds = ArrayList<String>()

        AccountManager.config.goodsConfig?.inappGoodsIds?.apply {
            if (isNotEmpty()) {
                goodsIds.addAll(this)
            }
        }
        AccountManager.config.goodsConfig?.extraInappGoodsIds?.apply {
            if (isNotEmpty()) {
                goodsIds.addAll(this)
            }
        }

        if (goodsIds.isEmpty()) return@withContext null
        return@withContext clientHolder.queryGkuDetails("inapp", goodsIds)
    }

    private fun queryInappAndNotify(informer: InformerRes<GoodsInfo>) {
        MainScope().launch {
            if (querying) return@launch
            // With no billing client holder the coroutine ends quietly: the informer is not
            // called, no event is logged and querying stays false.
            val clientHolder = GooglePaymentMgr.getInstance().getGPBillingClientHolder() ?: return@launch
            IapLogcat.d("query goods started")
            querying = true
            // Both async blocks start before either one is awaited, so the two store queries
            // overlap; each query function moves itself onto Dispatchers.IO.
            val deferredInapp = async {
                val queryInappDeferred = queryInappProductDetails(clientHolder)
                queryInappDeferred
            }
            val deferredSub = async {
                val querySubDeferred = querySubProductDetails(clientHolder)
                querySubDeferred
            }
            val googleGoodsList = ArrayList<ProductDetails>()
            // -100 stands for a query that gave no result
            var resultCodes = arrayOf(-100, -100)

            // Slot 0 keeps the in-app code and slot 1 the subscription code, and in-app items go
            // into the merged list ahead of subscription items.
            deferredInapp.await()?.apply {
                resultCodes[0] = billingResult.responseCode
                if (billingResult.responseCode == BillingResponseCode.OK
                    && !productDetailsList.isNullOrEmpty()
                ) {
                    googleGoodsList.addAll(productDetailsList!!)
                }
            }
            deferredSub.await()?.apply {
                resultCodes[1] = billingResult.responseCode
                if (billingResult.responseCode == BillingResponseCode.OK
                    && !productDetailsList.isNullOrEmpty()
                ) {
                    googleGoodsList.addAll(productDetailsList!!)
                }
            }
            // fails only when neither query succeeded
            if (resultCodes.all { it != BillingResponseCode.OK }) {
                // The failure carries only slot 1. For example, an in-app error 6 together with no
                // configured subscription ids reports -100, not 6.
                informer.onReceivedRes(
                    ResponseNote(false, resultCodes[1], ""),
                    null
                )
                reportQueryEvent(false, 0, resultCodes[1])
            } else {
                // This runs as a child on the main thread and is awaited at once, so the mapping
                // is finished before the informer is called.
                val deferredGoods = async {
                    toGoodsFromProducts(googleGoodsList)
                }
                informer.onReceivedRes(
                    ResponseNote(true),
                    deferredGoods.await()
                )
                // The size is the count of billing items that came back, taken before they are
                // mapped to GoodsInfo.
                reportQueryEvent(true, googleGoodsList.size, 0)
            }
            IapLogcat.d("query goods end => resultCode = [${resultCodes[0]}, ${resultCodes[1]}]")
            // Cleared only after the informer has been called, so a new request is accepted only
            // once this one has fully reported.
            querying = false
        }
    }

    /**
     * Mirrors queryInappAndNotify over SkuDetails, with the same slots, the same -100 default and
     * the same failure rule. For example, in-app OK with 2 items and subscription error 3 still
     * counts as success with 2 goods.
     */
    private fun querySubAndNotify(informer: InformerRes<GoodsInfo>) {
        MainScope().launch {
            if (querying) return@launch
            val clientHolder =
                GooglePaymentMgr.getInstance().getGPBillingClientHolder() ?: return@launch
            IapLogcat.d("query goods started")
            querying = true
            val deferredInapp = async {
                val queryInappDeferred = queryInappSkuDetails(clientHolder)
                queryInappDeferred
            }
            val deferredSub = async {
                val querySubDeferred = querySubSkuDetails(clientHolder)
                querySubDeferred
            }
            val googleGoodsList = ArrayList<SkuDetails>()
            // -100 stands for a query that gave no result
            var resultCodes = arrayOf(-100, -100)

            deferredInapp.await()?.apply {
                resultCodes[0] = billingResult.responseCode
                if (billingResult.responseCode == BillingResponseCode.OK
                    && !skuDetailsList.isNullOrEmpty()
                ) {
                    googleGoodsList.addAll(skuDetailsList!!)
                }
            }
            deferredSub.await()?.apply {
                resultCodes[1] = billingResult.responseCode
                if (billingResult.responseCode == BillingResponseCode.OK
                    && !skuDetailsList.isNullOrEmpty()
                ) {
                    googleGoodsList.addAll(skuDetailsList!!)
                }
            }
            // fails only when neither query succeeded
            if (resultCodes.all { it != BillingResponseCode.OK }) {
                informer.onReceivedRes(
                    ResponseNote(false, resultCodes[1], ""),
                    null
                )
                reportQueryEvent(false, 0, resultCodes[1])
            } else {
                informer.onReceivedRes(
                    ResponseNote(true),
                    toGoodsFromSkuDetails(googleGoodsList)
                )
                reportQueryEvent(true, googleGoodsList.size, 0)
            }
            IapLogcat.d("query goods end => resultCode = [${resultCodes[0]}, ${resultCodes[1]}]")
            querying = false
        }
    }

    /**
     * Every configured subscription id becomes a "subs" product. The method returns null when
     * there are no ids, leaving slot 1 at -100.
     */
    private suspend fun querySubProductDetails(clientHolder: GpBillingClientHolderKt): ProductDetailsResult? = withContext(Dispatchers.IO) {
        val prodList = ArrayList<QueryProductDetailsParams.Product>()
        AccountManager.config.goodsConfig?.subGoodsIds?.forEach {
            val product =
                QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                    .setProductType("subs")
                    .build()
            prodList.add(product)
        }
        if (prodList.isEmpty()) return@withContext null
        return@withContext clientHolder.queryProductDetails(prodList)
    }

    /**
     * Queries the subscription ids through queryGkuDetails with type "subs". It returns null when
     * there are none, which leaves slot 1 at -100.
     */
    private suspend fun querySubSkuDetails(clientHolder: GpBillingClientHolderKt): SkuDetailsResult? = withContext(Dispatchers.IO) {
        val goodsIds = ArrayList<String>()
        AccountManager.config.goodsConfig?.subGoodsIds?.apply {
            if (isNotEmpty()) {
                goodsIds.addAll(this)
            }
        }
        if (goodsIds.isEmpty()) return@withContext null
        return@withContext clientHolder.queryGkuDetails("subs", goodsIds)
    }

    private fun reportQueryEvent(isSuccess: Boolean, skuSize: Int, errorCode: Int) {
        // No event is sent when IapClientProvider has no iapClient yet.
        val iapClient = IapClientProvider.getLazyInstance().iapClient ?: return
        val props = HashMap<String, String>()
        // A success event carries SkuSize and a failure carries errorCode, never both.
        props["Result"] = if (isSuccess) "success" else "failed"
        props["Channel"] = "Google"
        if (isSuccess) {
            props["SkuSize"] = "" + skuSize
        } else {
            props["errorCode"] = "" + errorCode
        }
        iapClient.onEvent("Dev_Iap_Sku_Query_Result", props)
    }

    /**
     * Builds one GoodsInfo per ProductDetails, keeping the input order.
     */
    private fun toGoodsFromProducts(googleGoodsList: List<ProductDetails>): List<GoodsInfo> {
        if (googleGoodsList.isEmpty()) return emptyList()
        val realGoodsList = ArrayList<GoodsInfo>()
        googleGoodsList.forEach {
            val goodsInfo = GoodsInfo(
                it.productId
            )
            goodsInfo.setProductType(it.productType)
            goodsInfo.setName(it.title)
            goodsInfo.setDescription(it.description)
            // Only ProductType.INAPP reads the one-time offer; any other type is handled as a
            // subscription. A missing one-time offer leaves price and currency null and micros at
            // 0.
            if (it.productType == BillingClient.ProductType.INAPP) {
                val oneTimePurchaseOfferDetails = it.oneTimePurchaseOfferDetails
                goodsInfo.setPrice(oneTimePurchaseOfferDetails?.formattedPrice)
                goodsInfo.setPriceMicros(oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L)
                goodsInfo.setCurrencyCode(oneTimePurchaseOfferDetails?.priceCurrencyCode)
            } else {
                val subscriptionOfferDetails = it.subscriptionOfferDetails
                // A subscription with no offers gets no offer list, price, currency or billing
                // period.
                if (!subscriptionOfferDetails.isNullOrEmpty()) {
                    val details = ArrayList<SubscriptionOfferDetails>()
                    subscriptionOfferDetails.forEach {
                        // Each offer's pricing phases go through Gson into a JSONArray. An offer
                        // whose conversion throws is printed and dropped, and the remaining offers
                        // are kept.
                        val offerDetail = try {
                            SubscriptionOfferDetails(
                                it.offerToken,
                                it.offerTags,
                                JSONArray(Gson().toJson(it.pricingPhases.pricingPhaseList))
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                        if (null != offerDetail) {
                            details.add(offerDetail)
                        }
                    }
                    goodsInfo.setSubscriptionOffers(details)
                    // price data comes from the first pricing phase of the last offer
                    val lastPricingPhases = subscriptionOfferDetails.last().pricingPhases.pricingPhaseList
                    // Price fields are read from the raw offer list, not from the filtered
                    // details, so a dropped offer can still supply the price.
                    val pricingPhase = lastPricingPhases[0] as ProductDetails.PricingPhase
                    goodsInfo.setPriceMicros(pricingPhase.priceAmountMicros)
                    goodsInfo.setCurrencyCode(pricingPhase.priceCurrencyCode)
                    goodsInfo.setPrice(pricingPhase.formattedPrice)
                    goodsInfo.setSubscriptionPeriod(pricingPhase.billingPeriod)
                }
            }

            realGoodsList.add(goodsInfo)
        }
        return realGoodsList
    }

    /**
     * Copies each SkuDetails field by field into a new GoodsInfo, with no filtering, so every
     * input item yields one output item in the same order.
     */
    private fun toGoodsFromSkuDetails(googleGoodsList: List<SkuDetails>): List<GoodsInfo> {
        if (googleGoodsList.isEmpty()) return emptyList()
        val realGoodsList = ArrayList<GoodsInfo>()
        googleGoodsList.forEach {
            val goodsInfo = GoodsInfo(
                it.sku
            )
            goodsInfo.setProductType(it.type)
            goodsInfo.setPrice(it.price)
            goodsInfo.setName(it.title)
            goodsInfo.setPriceMicros(it.priceAmountMicros)
            goodsInfo.setCurrencyCode(it.priceCurrencyCode)
            goodsInfo.setFreeTrialPeriod(it.freeTrialPeriod)
            goodsInfo.setIntroductoryPrice(it.introductoryPrice)
            goodsInfo.setIntroductoryPricePeriod(it.introductoryPricePeriod)
            goodsInfo.setIntroductoryPriceCycles(it.introductoryPriceCycles)
            goodsInfo.setSubscriptionPeriod(it.subscriptionPeriod)
            goodsInfo.setProductType(it.type)
            goodsInfo.setDescription(it.description)

            realGoodsList.add(goodsInfo)
        }
        return realGoodsList
    }
}
