/*
 * Keeps the most recent ad config list in a process-wide singleton and persists it in a
 * file-backed ObjectCache. loadCachedConfig fills the list from disk, while fetchConfig and
 * fetchConfigV2 request it from the server. Server results are written back to the cache, and a
 * failed request or a response with success false falls back to the cached copy. Each path stores
 * what it emits in adConfigList.
 */
package com.dordeno.moblie.component.qvadconfig

import io.reactivex.Observable
import io.reactivex.Single
import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dordeno.moblie.component.qvadconfig.model.AdConfigExtends
import com.dordeno.moblie.component.qvadconfig.model.AdConfigResp
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import app.storage.ObjectCache

/**
 * 广告Config Mgr
 */

class AdConfigMgr private constructor() {

    /**
     * Starts empty and is overwritten from io-scheduler threads by the load and fetch methods, so
     * readers see whichever of them emitted last.
     */
    var adConfigList = emptyList<AdConfigResp.AdConfig>()
        private set

    /**
     * A new cache object is built on each call, and every call uses the "QvAdConfig" name and the
     * list type token so that all of them read and write the same stored list.
     */
    fun getFileCache(ctx: Context): ObjectCache<List<AdConfigResp.AdConfig>> {
        return ObjectCache.Builder(ctx, "QvAdConfig", AdConfigListType().type).build()
    }

    /**
     * Emits the stored list and records it in adConfigList as it passes.
     */
    fun loadCachedConfig(ctx: Context): Observable<List<AdConfigResp.AdConfig>> {
        return getFileCache(ctx).async.map { data ->
            adConfigList = data
            data
        }
    }

    private fun getConfigFromServer(
        ctx: Context,
        countryCode: String
    ): Single<List<AdConfigResp.AdConfig>> {
        // When success is true the data is saved asynchronously and returned at once. When success
        // is false, or the request errors, the value read from the cache is returned instead.
        return AdConfigApiProxy.getConfig(countryCode)
            .map {
                if (!it.success) return@map getFileCache(ctx).get()
                getFileCache(ctx).putAsync(it.data)
                it.data
            }
            .onErrorReturn { getFileCache(ctx).get() }
    }

    private fun getConfigFromServerV2(
        ctx: Context,
        userType: UserType,
        deliveryType: DeliveryType,
        detailDelivery: String?
    ): Single<List<AdConfigResp.AdConfig>> {
        return AdConfigApiProxy.getConfigV2(userType, deliveryType, detailDelivery)
            .map {
                if (!it.success) return@map getFileCache(ctx).get()
                getFileCache(ctx).putAsync(it.data)
                it.data
            }
            .onErrorReturn { getFileCache(ctx).get() }
    }

    fun fetchConfig(
        ctx: Context,
        countryCode: String
    ): Observable<List<AdConfigResp.AdConfig>> {
        // retry(3) resubscribes up to three more times when an error still gets past
        // onErrorReturn, for up to four attempts.
        return getConfigFromServer(ctx, countryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .retry(3)
            .map { data ->
                adConfigList = data
                data
            }
            .toObservable()
    }

    /**
     * Same pipeline as fetchConfig, but it calls the V2 endpoint.
     */
    fun fetchConfigV2(
        ctx: Context,
        userType: UserType,
        deliveryType: DeliveryType,
        detailDelivery: String?
    ): Observable<List<AdConfigResp.AdConfig>> {
        return getConfigFromServerV2(ctx, userType, deliveryType, detailDelivery)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .retry(3)
            .map { data ->
                adConfigList = data
                data
            }
            .toObservable()
    }

    /**
     * A subclass keeps the generic List element type at runtime so the cache can deserialize the
     * stored list.
     */
    private class AdConfigListType : TypeToken<List<AdConfigResp.AdConfig>>() {}

    companion object {
        /**
         * SYNCHRONIZED mode ensures that concurrent first calls create only one AdConfigMgr.
         */
        private val lazyInstance: Lazy<AdConfigMgr> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AdConfigMgr() }

        fun getInstance(): AdConfigMgr {
            return lazyInstance.value
        }

        /**
         * Missing keys read as 0, so {"waittime":5,"show":1} gives waittime 5 and show 1, and
         * leaves activationtime, close and triggerInterval at 0. "trigger_interval" fills
         * triggerInterval. Unparseable input is logged, and the AdConfigExtends comes back
         * untouched.
         */
        fun parseExtends(extendsStr: String): AdConfigExtends {
            val result = AdConfigExtends()
            try {
                val jsonObject = JSONObject(extendsStr)
                result.waittime = jsonObject.optLong("waittime")
                result.activationtime = jsonObject.optInt("activationtime")
                result.show = jsonObject.optInt("show")
                result.close = jsonObject.optInt("close")
                result.triggerInterval = jsonObject.optInt("trigger_interval")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }
    }
}
