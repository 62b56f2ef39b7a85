/* Stand-in for Google Play Billing's Kotlin extensions (billing-ktx): not the real SDK. */
package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

data class PurchaseHistoryResult(val billingResult: BillingResult, val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val d = CompletableDeferred<BillingResult>()
    acknowledgePurchase(params) { d.complete(it) }
    return d.await()
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val d = CompletableDeferred<ConsumeResult>()
    consumeAsync(params) { r, token -> d.complete(ConsumeResult(r, token)) }
    return d.await()
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    val d = CompletableDeferred<SkuDetailsResult>()
    querySkuDetailsAsync(params) { r, list -> d.complete(SkuDetailsResult(r, list)) }
    return d.await()
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    val d = CompletableDeferred<ProductDetailsResult>()
    queryProductDetailsAsync(params) { r, list -> d.complete(ProductDetailsResult(r, list)) }
    return d.await()
}

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult {
    val d = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(skuType) { r, list -> d.complete(PurchasesResult(r, list)) }
    return d.await()
}

suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult {
    val d = CompletableDeferred<PurchaseHistoryResult>()
    queryPurchaseHistoryAsync(skuType) { r, list -> d.complete(PurchaseHistoryResult(r, list)) }
    return d.await()
}
