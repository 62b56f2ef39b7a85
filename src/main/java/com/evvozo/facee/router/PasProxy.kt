/*
 * Wraps an IPasService obtained through findService on first use and passes billing calls through
 * to it, with a few changes of its own. When the caller's informer has no extra data, purchase
 * substitutes one that supplies an empty JSONObject. userCancelCode is read from the delegate once
 * and then cached. The class also adds a consumePurchase overload that takes a Boolean callback
 * and an auto-renew check over the purchase list. The companion holds the single lazily created
 * instance.
 */
package com.evvozo.facee.router

import android.content.Context
import com.dordeno.mobile.componnent.qviapservice.base.IapListener
import com.dordeno.mobile.componnent.qviapservice.base.callback.ConsumeCallback
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult
import com.dordeno.jallarix.vivaiap.payment.PayResult
import org.json.JSONObject
import billing.GoodsInfo
import billing.ProviderPurchase

class PasProxy : IPasService {

	companion object {
		@JvmStatic
		val router: PasProxy by lazy {
			PasProxy()
		}

		@JvmStatic
		fun getInstance() = router
	}

	private val real: IPasService by lazy {
		findService(IPasService::class)
	}
	/**
	 * Asked of the delegate on first read only, then reused by userCancelCode().
	 */
	val userCancelCode: Int by lazy { real.userCancelCode() }

	override fun init(context: Context?) {

	}

	override fun initIap(ctx: Context) {
		real.initIap(ctx)
	}

	override fun getSkuFromVcm(level: Int, needLoadAppConfig: Boolean) {
		real.getSkuFromVcm(level, needLoadAppConfig)
	}

	override fun isSupportPay(): Boolean = real.isSupportPay()

	override fun getGoodsId(key: String): String = real.getGoodsId(key)

	override fun isPurchased(): Boolean = real.isPurchased()

	override fun getGoodsType(goodsId: String): Int = real.getGoodsType(goodsId)

	override fun purchase(ctx: Context, goodsId: String, informer: InformerPayResult) {
		// If the caller's informer reports null extra data, a wrapper returns a fresh empty
		// JSONObject instead and still forwards every result to the original informer. Otherwise
		// the informer is handed over unchanged.
		val payResult = if (informer.extraData == null) {
			object : InformerPayResult {
				override fun getExtraData(): JSONObject = JSONObject()

				override fun onReceiveResult(payResult: PayResult?, extraJsonStr: String?) {
					informer.onReceiveResult(payResult, extraJsonStr)
				}
			}
		} else {
			informer
		}
		real.purchase(ctx, goodsId, payResult)
	}

	override fun addIapListener(listener: IapListener?) {
		real.addIapListener(listener)
	}

	override fun removeIapListener(listener: IapListener?) {
		real.removeIapListener(listener)
	}

	override fun getSkuDetailList(): MutableList<GoodsInfo> = real.getSkuDetailList()

	override fun getPurchaseList(): MutableList<ProviderPurchase> = real.getPurchaseList()

	override fun restorePurchase() {
		real.restorePurchase()
	}

	/**
	 * Returns the cached field, so the delegate is not queried again after a successful first
	 * read.
	 */
	override fun userCancelCode(): Int = userCancelCode

	override fun consumePurchase(ctx: Context, goodsId: String, callback: ConsumeCallback) {
		real.consumePurchase(ctx, goodsId, callback)
	}

	/**
	 * Buys and consumes one pay-per-use goods; onResult hears true only when the store reported
	 * the purchase and its consumption.
	 */
	fun consumePurchase(ctx: Context, goodsId: String, onResult: (Boolean) -> Unit) {
		// The object expression selects the ConsumeCallback overload above. The error code, error
		// message and onFinish are dropped, and only the success flag reaches onResult.
		consumePurchase(ctx, goodsId, object : ConsumeCallback {
			override fun onResult(success: Boolean, errCode: Int, errMsg: String) {
				onResult(success)
			}

			override fun onFinish() {
			}
		})
	}

	override fun getDIDConsumableList(): MutableList<String> = real.getDIDConsumableList()

	/**
	 * True when none of the user's valid purchases renews by itself (settings asks this before
	 * offering to cancel a subscription).
	 */
	val isNotAutoRenewing: Boolean
		get() = getPurchaseList().none { it.isValid && it.isAutoRenew }

}
