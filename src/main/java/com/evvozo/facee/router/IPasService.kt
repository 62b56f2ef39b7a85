package com.evvozo.facee.router

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.dordeno.mobile.componnent.qviapservice.base.IapListener
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult
import billing.GoodsInfo
import billing.ProviderPurchase

/**
 * The subscription service behind route /iap/router; PasProxy forwards to it.
 */
interface IPasService : IProvider {

	companion object {
		const val ROUTER = "/iap/router"
	}

	override fun init(context: Context?)

	fun initIap(ctx: Context)

	fun getSkuFromVcm(level: Int, needLoadAppConfig: Boolean)

	fun isSupportPay(): Boolean

	fun getGoodsId(key: String): String

	fun isPurchased(): Boolean

	fun getGoodsType(goodsId: String): Int

	fun purchase(ctx: Context, goodsId: String, informer: InformerPayResult)

	fun addIapListener(listener: IapListener?)

	fun removeIapListener(listener: IapListener?)

	fun getSkuDetailList(): MutableList<GoodsInfo>

	fun getPurchaseList(): MutableList<ProviderPurchase>

	fun restorePurchase()

	fun userCancelCode(): Int
}
