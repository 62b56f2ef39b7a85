/*
 * Loads the VIP goods list, first from an MMKV JSON cache and then from the server, and publishes
 * each version through one LiveData. requestGoods acts only when level rises above the highest
 * level seen so far, so calls with the same or a lower level are ignored. Each accepted call
 * cancels the previous VipGoodsRequest and starts a new one, either after an app-config fetch or
 * at once. A successful response replaces the in-memory list, is posted to observers and is
 * written back to the cache. An error posts an empty list but leaves the cache untouched.
 */
package com.jallarix.iap

import io.reactivex.SingleObserver
import androidx.lifecycle.MutableLiveData
import app.schedule.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evvozo.facee.tools.DeviceInfo
import com.evvozo.facee.tools.MmkvUtils
import com.dordeno.mobile.platform.iap.model.VipGoodsConfig
import com.dordeno.mobile.platform.iap.model.VipGoodsConfigResp
import com.dordeno.mobile.platform.iap.model.VipGoodsReq
import io.reactivex.disposables.Disposable
import api.RxApi

object VipGoodsManager {

    /**
     * Starts at -1, so the first call with level 0 or higher is accepted.
     */
    @Volatile
    private var cachedLevel = -1

    @Volatile
    private var cachedRequest: VipGoodsRequest? = null
    private val goodsLiveData = MutableLiveData<List<VipGoodsConfig>>()


    private val goodsCache = ArrayList<VipGoodsConfig>()
    private val goodsById = HashMap<Int, VipGoodsConfig>()


    @JvmStatic
    @JvmOverloads
    fun requestGoods(level: Int, needLoadAppConfig: Boolean) {
        IapLog.d("getSkuFromVcm,level=$level")
        val cachedLevelCopy = cachedLevel
        // Example: calls with level 1, then 1, then 2. The second call is ignored and the third
        // one reloads.
        if (level > cachedLevelCopy) {
            cachedLevel = level
            loadCachedGoods()
            IapConfigHelper.refresh()
            val country = DeviceInfo.getInstance().countryCode
            // Cancelling first stops a superseded request from starting, or disposes it, so its
            // response cannot overwrite newer goods.
            cachedRequest?.cancel()
            val request = VipGoodsRequest()
            cachedRequest = request
            if (needLoadAppConfig) {
                // The request itself is the callback. It runs with the fetch's effect value and
                // does nothing when that value is 1.
                IapConfigHelper.fetchSkuConfig(country, request)
            } else {
                // Passing 2 skips the from == 1 early return, so the goods request starts at once.
                request.invoke(2)
            }
        }
    }

    private fun loadCachedGoods() {
        try {
            // A stored value equal to the empty string is skipped. A parse failure is swallowed by
            // the catch and leaves the in-memory list as it was.
            val cachedGoods = MmkvUtils.getString("VCM_SKU_LIST")
            if (cachedGoods != "") {
                val goodsList =
                        Gson().fromJson<List<VipGoodsConfig>>(cachedGoods, VipGoodsListType().type)
                updateGoods(goodsList)
            }
        } catch (e: Exception) {
        }
    }


    private fun saveAndPersist(data: List<VipGoodsConfig>) {
        updateGoods(data)
        val json = Gson().toJson(data)
        MmkvUtils.putString("VCM_SKU_LIST", json)
    }

    private fun updateGoods(data: List<VipGoodsConfig>) {
        goodsById.clear()
        goodsCache.clear()
        goodsCache.addAll(data)
        // Posts a copy, so a later clear or addAll on goodsCache cannot change a list that
        // observers already hold. postValue also allows this to run off the main thread.
        goodsLiveData.postValue(ArrayList(data))
    }

    fun getGoodsLiveData(): MutableLiveData<List<VipGoodsConfig>> {
        return goodsLiveData
    }


    /**
     * A request object used as an (Int) -> Unit callback. Calling cancel before invoke stops the
     * request from starting; calling it afterwards disposes the call in flight.
     */
    class VipGoodsRequest : (Int) -> Unit {
        @Volatile
        private var cancelled = false

        @Volatile
        private var disposable: Disposable? = null

        fun cancel() {
            IapLog.d("取消请求")
            cancelled = true
            disposable?.dispose()
            disposable = null
        }

        override fun invoke(from: Int) {
            // An effect value of 1 from the config fetch means no goods request is made.
            if (from == 1) {
                return
            }

            if (cancelled) {
                IapLog.d("请求已经取消了")
                return
            }
            val localeLanguage = DeviceInfo.getLocale()
            val country = DeviceInfo.getInstance().countryCode
            val vipGoodsReq = VipGoodsReq(
                country,
                localeLanguage,
                2,
                450
            )
            IapLog.d("IapApiProxy.getVipGoodsConfig")
            // The network work runs on AppSchedulers.single and results arrive on the main thread,
            // so saveAndPersist and the LiveData post happen there.
            RxApi.getVipGoodsConfig(vipGoodsReq)
                .subscribeOn(AppSchedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<VipGoodsConfigResp> {
                    override fun onSuccess(vipGoodsConfigResp: VipGoodsConfigResp) {
                        IapLog.d("onSuccess,vipGoodsConfigResp=${vipGoodsConfigResp.data}")
                        // A response with success false is neither published nor cached, so
                        // observers keep the previous list.
                        if (vipGoodsConfigResp.success) {
                            saveAndPersist(vipGoodsConfigResp.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        IapLog.e("onError", e)
                        // Observers get an empty list on error, but goodsCache and the MMKV cache
                        // keep the last good list.
                        getGoodsLiveData().postValue(ArrayList())
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Kept so that cancel can dispose the subscription.
                        disposable = d
                    }
                })
        }

    }


    /**
     * Subclassing TypeToken keeps the generic List<VipGoodsConfig> type at runtime, so Gson can
     * build typed elements.
     */
    class VipGoodsListType : TypeToken<List<VipGoodsConfig>>() {}
}
