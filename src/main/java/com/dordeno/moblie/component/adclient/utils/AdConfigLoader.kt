/*
 * Loads ad configuration: a cached list is applied first, then a remote list fetched through
 * AdConfigMgr replaces it. Each item becomes an AdServerParam for AdParamMgr, and its blockNumber
 * strings are merged into the shared blockNumbers map keyed by code. load chains these steps on
 * one RxJava stream on the single scheduler, and the loading flag drops overlapping calls. Without
 * a network, load only registers a connectivity callback; when a network appears and configReady
 * is false, requestConfig waits for a device id, retrying each second up to a limit, then calls
 * load again.
 */
package com.dordeno.moblie.component.adclient.utils

import io.reactivex.Observer
import io.reactivex.ObservableSource
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.text.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.adclient.AdMgrImp
import com.dordeno.moblie.component.qvadconfig.AdConfigMgr
import com.dordeno.moblie.component.qvadconfig.model.AdConfigResp.AdConfig
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.entity.AdServerParam
import http.AppHttp
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 广告配置加载器
 * 负责：启动时异步加载广告配置、异步解析 blockNumbers、首次加载失败后网络恢复自动重拉
 */
object AdConfigLoader {

    /**
     * True from just before subscribing until onNext or onError, so any load call in that window
     * returns early after registering the callback.
     */
    private var loading = false

    /** code -> 该平台的 blockNumber 集合 */
    val blockNumbers = ConcurrentHashMap<Int, MutableSet<String>>()

    /**
     * 配置是否加载完成
     */
    private var configReady = false

    /**
     * 加载广告配置
     * @param ctx 应用 Context
     * @param finishCallback 配置加载完成回调
     */
    fun load(ctx: Context, finishCallback: (() -> Unit)?) {
        // Offline, no stream starts; the registered callback lets onAvailable retry later through
        // requestConfig.
        if (!NetworkChecker.isNetworkAvailable(true)) {
            configReady = false
            NetworkChecker.registerCallback(networkCallback)
            return
        }
        // Registered on the online path too, so a later reconnect can still trigger requestConfig
        // while configReady is false.
        NetworkChecker.registerCallback(networkCallback)
        if (loading) return
        loading = true
        // Cached list goes to applyConfigList, which reports whether the callback already ran; a
        // cache error becomes false; flatMap then fetches remote config, whose Boolean reaches
        // onNext.
        AdConfigMgr.getInstance().loadCachedConfig(ctx.applicationContext)
            .subscribeOn(Schedulers.single())
            .map { configList ->
                applyConfigList(finishCallback, configList)
            }
            .onErrorReturnItem(false)
            .flatMap { isCallback ->
                return@flatMap loadConfigFlow(ctx, finishCallback, isCallback)
            }
            .subscribe(
                object : Observer<Any> {

                    override fun onSubscribe(d: Disposable) {

                    }

                    // Errors from the remote fetch or onConfigLoaded end here; loading is cleared
                    // so a later load can start, and configReady is not set.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        loading = false
                    }

                    // The value comes from onConfigLoaded, which returns true.
                    override fun onNext(t: Any) {
                        handleResult(t as Boolean)
                    }

                    override fun onComplete() {

                    }

                    private fun handleResult(any: Boolean) {
                        loading = false
                    }
                }
            )
    }

    /**
     * Apply cache config list to AdParamMgr and fire the finish callback.
     */
    private fun applyConfigList(
        function: (() -> Unit)?,
        list: List<AdConfig>
    ): Boolean {
        // An empty cache leaves AdParamMgr untouched and returns false, so the remote step runs
        // the callback instead.
        if (list.isNotEmpty()) {
            AdParamMgr.clearAdConfigCache()
            AdParamMgr.updateConfig(list) { itemData ->
                applyConfigForCache(itemData)
            }
            function?.let {
                it.invoke()
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Apply a config item during cache loading: parse blockNumbers and return AdServerParam.
     */
    private fun applyConfigForCache(config: AdConfig): AdServerParam {
        saveBlockNumbers(
            parseBlockNumbers(config)
        )
        return toAdServerParam(config)
    }

    /**
     * 拉取远程广告配置
     * @param ctx 应用 Context
     * @param isCallback 缓存配置是否已触发完成回调
     */
    private fun loadConfigFlow(
        ctx: Context,
        function: (() -> Unit)?,
        isCallback: Boolean
    ): ObservableSource<Boolean> {
        // When isAdFree is true, the V2 fetch is keyed by adType and both attribution values;
        // otherwise fetchConfig is keyed by appId, with an empty string when appId is null.
        val configObservable = if (AdMgrImp.Companion.instance.isAdFree()) {
            val adType = AdMgrImp.Companion.instance.adType
            val attributionPair = AdMgrImp.Companion.instance.attributionPair
            AdConfigMgr.getInstance().fetchConfigV2(
                ctx.applicationContext,
                adType,
                attributionPair.first,
                attributionPair.second
            )
        } else {
            val appId = AdMgrImp.Companion.instance.appId ?: ""
            AdConfigMgr.getInstance().fetchConfig(
                ctx.applicationContext,
                appId
            )
        }
        return configObservable.map { configList -> onConfigLoaded(isCallback, function, configList) }
    }

    /**
     * Config loaded: apply to AdParamMgr, fire callback, mark ready.
     */
    private fun onConfigLoaded(
        isCallback: Boolean,
        function: (() -> Unit)?,
        configList: List<AdConfig>
    ): Boolean {
        // Remote config replaces the cached one in AdParamMgr, but blockNumbers is not cleared, so
        // numbers from cache and remote accumulate.
        AdParamMgr.clearAdConfigCache()
        AdParamMgr.updateConfig(configList) { itemData ->
            applyConfigForLoad(itemData)
        }
        // Skipped when the cache step already ran the callback, which avoids notifying the caller
        // a second time in the same stream.
        if (!isCallback && null != function) {
            function()
        }
        // Once true, networkCallback.onAvailable stops calling requestConfig.
        configReady = true
        return true
    }

    /**
     * Apply a config item during load: parse blockNumbers and return AdServerParam.
     */
    private fun applyConfigForLoad(config: AdConfig): AdServerParam {
        saveBlockNumbers(
            parseBlockNumbers(config)
        )
        return toAdServerParam(config)
    }

    private fun retryLoad() {
        requestConfig()
    }

    // 失败重试次数限制
    private var retryCount = 0
    /**
     * Starts load only once the HTTP layer's request config has a non-empty deviceId; the finish
     * callback asks AdMgrImp to refresh its ad config.
     */
    fun requestConfig() {
        // retryCount only grows and is private to this object, so calls pass while it is 0 through
        // 10; after 11 failed attempts every call, including those from the network callback,
        // returns here.
        if (retryCount > 10) {
            return
        }
        val apiPath = "/api/rest/support/advertise/config"
        val requestBuilder = AppHttp.getConfig()?.getRequestConfig(apiPath)
        val body = requestBuilder?.deviceId
        // No request config or no device id yet schedules another attempt 1 second later on the
        // main scheduler.
        if (body.isNullOrEmpty()) {
            retryCount++
            AndroidSchedulers.mainThread().scheduleDirect(
                { retryLoad() },
                1,
                TimeUnit.SECONDS
            )
        } else {
            // With no application available, nothing is loaded and no retry is scheduled.
            AdClientManager.getApplication()?.let {
                load(
                    it,
                    finishCallback = {
                        AdMgrImp.Companion.instance.refreshAdConfig()
                    }
                )
            }
        }
    }

    /**
     * Parse blockNumber list from an AdConfig item, grouped by ad type code.
     * Returns a mapping: code -> list of blockNumbers
     */
    fun parseBlockNumbers(info: AdConfig): HashMap<Int, MutableList<String>> {
        // Example: entries (code 3, "a"), (code 3, ""), (code 5, "b") give {3: [a], 5: [b]};
        // entries with empty blockNumber are skipped, and duplicates within one item stay in the
        // list.
        val map = HashMap<Int, MutableList<String>>()
        for (adInfo in info.ad) {
            if (TextUtils.isEmpty(adInfo.blockNumber)) continue
            val adType = adInfo.code.toInt()
            val list = map[adType] ?: ArrayList()
            list.add(adInfo.blockNumber)
            map[adType] = list
        }
        return map
    }

    /**
     * Save blockNumbers to the global blockNumbers cache.
     * Only adds entries with non-empty blockNumber strings.
     */
    private fun saveBlockNumbers(map: HashMap<Int, MutableList<String>>?) {
        if (null == map || map.isEmpty()) return
        map.forEach { entry ->
            val set = blockNumbers[entry.key] ?: HashSet()
            val list = entry.value.mapNotNull { number ->
                if (number.isNotEmpty()) number else null
            }
            list.forEach { number ->
                set.add(number)
            }
            // Needed when the set was just created; for an existing set it stores the same
            // reference again.
            blockNumbers[entry.key] = set
        }
    }

    /**
     * Convert an AdConfig to AdServerParam for the given config item.
     */
    fun toAdServerParam(info: AdConfig): AdServerParam {
        // Every ad entry's code goes into orderList in config order, including entries without a
        // blockNumber, unlike parseBlockNumbers.
        val orderList = ArrayList<Int>()
        info.ad.forEach { adInfo ->
            orderList.add(adInfo.code.toInt())
        }
        val param = AdServerParam(1, info.disptype, info.dispPos.toInt(), orderList)
        param.adCounts = info.count
        // Wait time, activation time and the display, close and trigger limits come from the
        // parsed extend field, not from the item's own fields.
        val extend = AdConfigMgr.parseExtends(info.extend)
        param.waitTime = extend.waittime
        param.activationtime = extend.activationtime
        param.limitDisCount = extend.show
        param.limitCloseCount = extend.close
        param.limitTriggerInterval = extend.triggerInterval
        param.intervalTime = info.interval.toLong()
        param.adPositionInGroup = info.orderno
        return param
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            if (!configReady) {
                requestConfig()
            }
        }

        // Losing the network does nothing; configReady keeps its value.
        override fun onLost(network: Network) {

        }
    }
}
