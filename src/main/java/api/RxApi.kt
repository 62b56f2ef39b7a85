package api

import com.dordeno.mobile.platform.iap.model.ConsumableReq
import com.dordeno.mobile.platform.iap.model.ConsumableResp
import com.dordeno.mobile.platform.iap.model.ModelResp
import com.dordeno.mobile.platform.iap.model.OrderReportReq
import com.dordeno.mobile.platform.iap.model.OrderReportResp
import com.dordeno.mobile.platform.iap.model.OrderVipPerform
import com.dordeno.mobile.platform.iap.model.VipPerformResp
import com.dordeno.mobile.platform.iap.model.VipGoodsConfigResp
import com.dordeno.mobile.platform.iap.model.VipGoodsReq
import com.dordeno.mobile.platform.iap.model.VipQueryResp
import io.reactivex.Single

/**
 * The subscription server's calls: VIP goods config, VIP status and VIP orders, order reports,
 * consumable orders and the user's paid items. The app's code names none of their server paths,
 * so no request can be addressed: every call fails with [UnsupportedOperationException] and the
 * caller takes its "server not reached" branch (nothing beyond what the store itself reports is
 * granted).
 */
object RxApi {

    private fun <T> notAddressed(call: String): Single<T> =
        Single.error(UnsupportedOperationException("the server path of $call is not in the app's code"))

    @JvmStatic
    fun getVipGoodsConfig(req: VipGoodsReq): Single<VipGoodsConfigResp> = notAddressed("getVipGoodsConfig")

    @JvmStatic
    fun queryVipStatus(token: String?): Single<VipQueryResp> = notAddressed("queryVipStatus")

    @JvmStatic
    fun performVipOrder(order: OrderVipPerform): Single<VipPerformResp> = notAddressed("performVipOrder")

    @JvmStatic
    fun reportOrder(req: OrderReportReq): Single<OrderReportResp> = notAddressed("reportOrder")

    @JvmStatic
    fun consumablePerform(req: ConsumableReq): Single<ConsumableResp> = notAddressed("consumablePerform")

    @JvmStatic
    fun queryUserModel(uid: String, linkKey: String?, quantity: Int?): Single<ModelResp> =
        notAddressed("queryUserModel")
}
