package remote

import android.util.Log
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse
import com.evvozo.facee.tools.DeviceInfo
import com.evvozo.facee.tools.MmkvUtils
import com.google.gson.Gson
import http.AppHttp
import http.JsonBodies
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The app configuration from the server (api/rest/support/appConfig/queryConfiguration), kept in
 * memory and in MMKV so the last answer is there at the next start.
 */
object AppConfigFetcher {
    private const val PATH = "api/rest/support/appConfig/queryConfiguration"
    private const val KEY = "APP_CONFIG_RESPONSE"

    @Volatile
    private var config: AppConfigResponse? = null

    /** The last configuration the server gave, or null when there is none yet. */
    @JvmStatic
    fun getConfig(): AppConfigResponse? {
        config?.let { return it }
        val json = MmkvUtils.getString(KEY)
        if (json.isEmpty()) return null
        return try {
            Gson().fromJson(json, AppConfigResponse::class.java).also { config = it }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getAppConfig(): AppConfigResponse? = getConfig()

    /** Asks the server again for this device's country and language. */
    @JvmStatic
    fun refresh() {
        fetch(DeviceInfo.getInstance().countryCode, DeviceInfo.getLocale(), null)
    }

    /**
     * Asks the server for the configuration of [country] and [lang]. The callback hears 1 at once
     * when a kept copy is there, and 2 when the server answered or failed.
     */
    @JvmStatic
    fun fetch(country: String?, lang: String?, callback: ConfigCallback?) {
        if (getConfig() != null) callback?.onResult(1)
        try {
            val content = JSONObject().put("countryCode", country).put("lang", lang)
            AppHttp.createService(AppConfigApi::class.java, PATH)
                .queryConfiguration(JsonBodies.createBody(PATH, content))
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if (response.success && response.data != null) {
                        config = response
                        MmkvUtils.putString(KEY, Gson().toJson(response))
                    }
                    callback?.onResult(2)
                }, { e ->
                    Log.e("AppConfigFetcher", "fetch failed", e)
                    callback?.onResult(2)
                })
        } catch (e: Exception) {
            Log.e("AppConfigFetcher", "fetch failed", e)
            callback?.onResult(2)
        }
    }
}
