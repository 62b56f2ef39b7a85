package com.dordeno.moblie.component.qvadconfig

import ae.j_2
import ae.q_2
import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dordeno.moblie.component.qvadconfig.model.AdConfigExtends
import com.dordeno.moblie.component.qvadconfig.model.AdConfigResp
import app.schedule.a_2
import org.json.JSONObject
import app.storage.ObjectCache

/**
 * 广告Config Mgr
 */

class AdConfigMgr private constructor() {

    /**
     * Starts empty. It is replaced only by loadCachedConfig, fetchConfig and fetchConfigV2.
     */
    var adConfigList = emptyList<AdConfigResp.AdConfig>()
        private set

    /**
     * A new ObjectCache is built on every call. All reads and writes share the "QvAdConfig" key,
     * and AdConfigListType keeps the List element type for deserializing.
     */
    fun getFileCache2(ctx: Context): ObjectCache<List<AdConfigResp.AdConfig>> {
        return ObjectCache.Builder(ctx, "QvAdConfig", AdConfigListType().type).build()
    }

    fun loadCachedConfig(ctx: Context): j_2<List<AdConfigResp.AdConfig>> {
        return getFileCache2(ctx).async.J { data ->
            adConfigList = data
            data
        }
    }

    private fun getConfigFromServer2(
        ctx: Context,
        countryCode: String
    ): q_2<List<AdConfigResp.AdConfig>> {
        return AdConfigApiProxy.getConfig(countryCode)
            .p {
                // A response without success returns the cached list instead of its data.
                if (!it.success) return@p getFileCache2(ctx).get()
                // The write is not awaited, so the data is returned before it is stored.
                getFileCache2(ctx).putAsync(it.data)
                it.data
            }
            .r { getFileCache2(ctx).get() }
    }

    private fun getConfigFromServerV22(
        ctx: Context,
        userType: UserType,
        deliveryType: DeliveryType,
        detailDelivery: String?
    ): q_2<List<AdConfigResp.AdConfig>> {
        return AdConfigApiProxy.getConfigV2(userType, deliveryType, detailDelivery)
            .p {
                if (!it.success) return@p getFileCache2(ctx).get()
                getFileCache2(ctx).putAsync(it.data)
                it.data
            }
            .r { getFileCache2(ctx).get() }
    }

    fun fetchConfig(
        ctx: Context,
        countryCode: String
    ): j_2<List<AdConfigResp.AdConfig>> {
        // The list may come from the server or the cache. Either way it replaces adConfigList.
        return getConfigFromServer2(ctx, countryCode)
            .x(a_2.b())
            .q(a_2.b())
            .s(3)
            .p { data ->
                adConfigList = data
                data
            }
            .B()
    }

    fun fetchConfigV2(
        ctx: Context,
        userType: UserType,
        deliveryType: DeliveryType,
        detailDelivery: String?
    ): j_2<List<AdConfigResp.AdConfig>> {
        return getConfigFromServerV22(ctx, userType, deliveryType, detailDelivery)
            .x(a_2.b())
            .q(a_2.b())
            .s(3)
            .p { data ->
                adConfigList = data
                data
            }
            .B()
    }

    private class AdConfigListType : TypeToken<List<AdConfigResp.AdConfig>>() {}

    companion object {
        /**
         * SYNCHRONIZED builds one instance even when first called from several threads.
         */
        private val lazyInstance: Lazy<AdConfigMgr> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AdConfigMgr() }

        fun getInstance(): AdConfigMgr {
            return lazyInstance.value
        }

        /**
         * Missing keys read as 0. If extendsStr is not a JSON object, every field keeps its
         * AdConfigExtends default. The key "trigger_interval" fills triggerInterval.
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
