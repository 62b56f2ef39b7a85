/*
 * Routes every ad operation for a numeric position to one of eight per-type clients, chosen by the
 * type code that AdParamMgr returns for that position. Loading runs loadAds, then loadAdAsync,
 * then loadAd. loadAds parks positions until the network returns, loadAdAsync posts the work to
 * the main thread, and loadAd serves a cached ad if one exists or else asks the client to load.
 * Show, load and view calls first pass shouldBlockAd, which checks manually marked invalid
 * positions and the device checker, and most also pass passesLimits, which checks activation,
 * display, close and interval counters. init must run first: it stores the application, prepares
 * the trackers and gives the clients the shared action listener.
 */
package com.dordeno.moblie.component.adclient

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import com.dordeno.moblie.component.adclient.client.BannerAdsClient
import com.dordeno.moblie.component.adclient.client.InterstitialAdsClient
import com.dordeno.moblie.component.adclient.client.MediumAdsClient
import com.dordeno.moblie.component.adclient.client.NativeAdsClient
import com.dordeno.moblie.component.adclient.client.NativeBannerAdsClient
import com.dordeno.moblie.component.adclient.client.RewardAdsClient
import com.dordeno.moblie.component.adclient.client.RewardInterAdsClient
import com.dordeno.moblie.component.adclient.client.SplashAdsClient
import com.dordeno.moblie.component.adclient.event.AdActionEventListener
import com.dordeno.moblie.component.adclient.event.AdEventReporter
import com.dordeno.moblie.component.adclient.event.AdShowListenerWrapper
import com.dordeno.moblie.component.adclient.performance.AdForbiddenChecker
import com.dordeno.moblie.component.adclient.performance.AdShownTracker
import com.dordeno.moblie.component.adclient.performance.DeviceCheckResult
import com.dordeno.moblie.component.adclient.strategy.ActiveTimeTracker
import com.dordeno.moblie.component.adclient.strategy.AutoLoadManager
import com.dordeno.moblie.component.adclient.strategy.CloseCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayIntervalLimiter
import com.dordeno.moblie.component.adclient.utils.AdConfigLoader
import com.dordeno.moblie.component.adclient.utils.NetworkChecker
import com.dordeno.moblie.component.userconsent.UserConsentController
import app.consent.UserConsentManager
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.event.IUserEventListener
import com.dordeno.jallarix.ads.lifecycle.AdApplicationMgr
import com.dordeno.jallarix.ads.lifecycle.IAdClientProvider
import com.dordeno.jallarix.ads.listener.AdShowListener
import com.dordeno.jallarix.ads.listener.BaseAdListener
import com.dordeno.jallarix.ads.listener.InterstitialAdsListener
import com.dordeno.jallarix.ads.listener.NativeAdsListener
import com.dordeno.jallarix.ads.listener.SplashAdsListener
import com.dordeno.jallarix.ads.listener.VideoAdsListener
import com.dordeno.jallarix.ads.listener.VideoRewardListener
import com.dordeno.jallarix.ads.listener.ViewAdsListener
import com.dordeno.jallarix.ads.utils.VivaAdLog
import java.util.concurrent.ConcurrentHashMap

/**
 * All state lives in this single object, so it is shared by every caller in the process; only
 * invalidPositionReasons is a concurrent map, and the other mutable fields have no locking.
 */
object AdClientManager {
    // 用户真实行为监听器，初始化时注入各 Client
    private var adRealActionListener: AdActionEventListener? = null
    private var limitsDisabled = false


    /**
     * Set only by init; until then getApplication returns null, so a network callback that fires
     * earlier passes a null context, and loadAd drops every position.
     */
    private var application: Application? = null

    // 下面的 Client 都是懒加载，第一次调用时才真正创建
    private val nativeBannerAdsClientLazy =
        lazy { NativeBannerAdsClient.instance }
    /**
     * Each lazy takes the client's shared instance on first use; Kotlin's default lazy is
     * synchronized, so concurrent first accesses still get one value.
     */
    private val nativeAdsClientLazy = lazy { NativeAdsClient.instance }
    private val bannerAdsClientLazy = lazy { BannerAdsClient.instance }
    private val interstitialAdsClientLazy =
        lazy { InterstitialAdsClient.instance }
    private val videoAdsClientLazy = lazy { RewardAdsClient.instance }
    private val mediumAdsClientLazy = lazy { MediumAdsClient.instance }
    private val splashAdsClientLazy =
        lazy { SplashAdsClient.instance }
    private val rewardInterAdsClientLazy =
        lazy { RewardInterAdsClient.instance }

    // 记录无效刊位及其原因，后续 shouldBlockAd 会命中该缓存
    private var invalidPositionReasons: ConcurrentHashMap<Int, String> = ConcurrentHashMap()
    /**
     * Registered with the application in init.
     */
    private val activityLifecycleCallbacks = ActivityTracker()
    // 性能管控检查器，懒加载
    private val performanceMonitorLazy = lazy { AdForbiddenChecker() }
    // 记录“等待加载”的刊位，网络恢复后会再次触发
    private val pendingPositions = hashSetOf<Int>()

    /**
     * Registered only when loadAds records positions while offline; loadAds unregisters it as soon
     * as it finds the network available.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            if (pendingPositions.isNotEmpty()) {
                // loadAds is called with false so that a network that drops again does not re-add
                // these positions to the set while it is being iterated. loadAdAsync only posts
                // work, so the iteration finishes before clear() runs. Positions recorded after
                // this point wait for the next onAvailable.
                loadAds(getApplication(), pendingPositions, false)
                pendingPositions.clear()
            }
        }

        // Losing the network does nothing, so recorded positions stay in the set until the next
        // onAvailable.
        override fun onLost(network: Network) {}
    }

    // 有可用广告时返回 true；若同时满足展示限制，则异步回调已加载
    private fun prepareLoad(position: Int): Boolean {
        // A non-empty list means some platform already holds a loaded ad for this position, so
        // loadAd can skip a new request.
        val list = getAvailableAdList(position)
        val hasAd = list.isNotEmpty()
        if (hasAd) {
            // When a cached ad exists but a limit fails, this still returns true, so loadAd stops
            // without loading, without the Middle_Ad_trigger event and without notifying the
            // listener.
            if (!passesLimits(position)) {
                return true
            }
            // The notification is posted rather than delivered inline, so the listener's
            // onAdLoaded runs after loadAd has returned.
            val postTask = Runnable { notifyAdLoaded(position, list) }
            AndroidSchedulers.mainThread().scheduleDirect(postTask)
        }
        return hasAd
    }

    // 把“命中缓存”的结果回调给业务侧
    private fun notifyAdLoaded(position: Int, validAdList: List<Int>) {
        // Reports the first platform in the list: for platforms [3, 1] the listener gets
        // AdPositionInfoParam(3, position) with true and an empty string. The list is never empty
        // here because prepareLoad calls this only when it has ads, and if no listener is
        // registered nothing happens.
        findAdListener(position)?.onAdLoaded(
            AdPositionInfoParam(
                validAdList.first(),
                position,
            ), true, ""
        )
    }

    /**
     * 综合各类展示约束，决定是否允许继续加载。
     * @return 返回 true 表示允许
     */
    private fun passesLimits(position: Int): Boolean {
        if (limitsDisabled) {
            return true
        }
        // 1. 激活时长检查
        val activeTimeThreshold = AdParamMgr.getActivationTime(position)
        if (!ActiveTimeTracker.isActiveLongerThan(activeTimeThreshold)) {
            VivaAdLog.d("Activation limit to load ad..")
            return false
        }

        // 2. 展示次数检查
        val maxDisplayCount = AdParamMgr.getLimitDisCount(position)
        if (!DisplayCountLimiter.canDisplay(position, maxDisplayCount)) {
            VivaAdLog.d("Display limit to load ad..")
            return false
        }

        // 3. 关闭次数检查
        val maxCloseCount = AdParamMgr.getLimitCloseCount(position)
        if (!CloseCountLimiter.canDisplayAfterClose(position, maxCloseCount)) {
            VivaAdLog.d("Close limit to load ad..")
            return false
        }

        // 4. 触发间隔检查
        val minInterval = AdParamMgr.getLimitTriggerInterval(position)
        if (!DisplayIntervalLimiter.canDisplayAfterInterval(position, minInterval)) {
            VivaAdLog.d("Trigger limit to load ad..")
            return false
        }

        return true
    }

    /**
     * Reading this property creates the checker on first use.
     */
    private val performanceMonitor: AdForbiddenChecker
        get() = performanceMonitorLazy.value

    // 根据刊位类型取出对应 Client 的监听
    private fun findAdListener(position: Int): BaseAdListener? {
        // Type codes 0 and 3 share the native client, 1 goes to the reward client and 9 to the
        // reward-interstitial client. Any other code, including -1, gives null, so no listener is
        // notified.
        return when (AdParamMgr.getAdType(position)) {
            4 -> getBannerAdsClient().getAdListener(position)
            2 -> getInterstitialAdsClient().getAdListener(position)
            0, 3 -> getNativeAdsClient().getAdListener(position)
            5 -> getSplashAdsClient().getAdListener(position)
            1 -> getVideoAdsClient().getAdListener(position)
            7 -> getNativeBannerAdsClient().getAdListener(position)
            8 -> getMediumAdsClient().getAdListener(position)
            9 -> getRewardInterAdsClient().getAdListener(position)
            else -> null
        }
    }

    /**
     * Each getter forces its lazy client, so the first call to any routing method creates that
     * client.
     */
    private fun getBannerAdsClient() = bannerAdsClientLazy.value

    private fun getInterstitialAdsClient() =
        interstitialAdsClientLazy.value

    private fun getMediumAdsClient() = mediumAdsClientLazy.value

    private fun getNativeAdsClient() = nativeAdsClientLazy.value

    private fun getNativeBannerAdsClient() =
        nativeBannerAdsClientLazy.value

    private fun getRewardInterAdsClient() =
        rewardInterAdsClientLazy.value

    private fun getSplashAdsClient() = splashAdsClientLazy.value

    // 获取有可用广告的平台列表
    private fun getAvailableAdList(position: Int): List<Int> {
        // Uses the same type-to-client mapping as findAdListener; an unknown type gives an empty
        // list, which makes both prepareLoad and hasAvailablePlatform report no ad.
        return when (AdParamMgr.getAdType(position)) {
            4 -> getBannerAdsClient().getAvailableAdPlatformList(position)
            2 -> getInterstitialAdsClient().getAvailableAdPlatformList(position)
            0, 3 -> getNativeAdsClient().getAvailableAdPlatformList(position)
            5 -> getSplashAdsClient().getAvailableAdPlatformList(position)
            1 -> getVideoAdsClient().getAvailableAdPlatformList(position)
            7 -> getNativeBannerAdsClient().getAvailableAdPlatformList(position)
            8 -> getMediumAdsClient().getAvailableAdPlatformList(position)
            9 -> getRewardInterAdsClient().getAvailableAdPlatformList(position)
            else -> emptyList()
        }
    }

    private fun getVideoAdsClient() = videoAdsClientLazy.value

    /**
     * True when at least one platform holds a loaded ad; unlike prepareLoad, it never posts a
     * notification.
     */
    private fun hasAvailablePlatform(position: Int): Boolean {
        return getAvailableAdList(position).isNotEmpty()
    }

    /**
     * 通过广告位ID加载指定广告
     *
     * @param adPosition 广告位ID
     */
    fun loadAd(context: Context?, adPosition: Int) {
        // A null context ends the call silently, with no event and no listener callback.
        if (context == null) {
            return
        }

        // The block check runs before the timer starts and reports under the action "loadAd" when
        // it blocks.
        if (shouldBlockAd(adPosition, true, "loadAd")) return
        val costTimeStart = System.currentTimeMillis()

        val adType = AdParamMgr.getAdType(adPosition)
        // Type -1 stops here. So does any position for which prepareLoad found a cached ad,
        // whether or not it posted the loaded callback.
        if (adType == -1 || prepareLoad(adPosition)) return

        // 检查显示限制
        if (!passesLimits(adPosition)) {
            var eventMap = HashMap<String, String>()
            eventMap["display_type"] = adType.toString()
            eventMap["placement"] = adPosition.toString()
            AdMgrImp.getLazyInstance().trackEvent("Middle_Ad_trigger", eventMap)
            adRealActionListener?.reportFastResult(adPosition, adType)
            return
        }

        // Each client call is wrapped so that an exception is printed and does not reach the
        // caller. A type code not listed here, such as 6, loads nothing but still reaches the cost
        // log below.
        when (adType) {
            4 -> {
                try {
                    getBannerAdsClient().loadAds(context, adPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                try {
                    getInterstitialAdsClient().loadAds(context, adPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            0, 3 -> {
                try {
                    getNativeAdsClient().loadAds(context, adPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                try {
                    getSplashAdsClient().loadAds(context, adPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                try {
                    getVideoAdsClient().loadAds(context, adPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            7 -> {
                try {
                    getNativeBannerAdsClient().loadAds(context, adPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            8 -> {
                try {
                    getMediumAdsClient().loadAds(context, adPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            9 -> {
                try {
                    getRewardInterAdsClient().loadAds(context, adPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Measures from just after the block check to the end of the client call; it is skipped on
        // every early return above.
        AdEventReporter.logLoadCost(costTimeStart, adType)
    }


    /**
     * Loads a set of positions when the network is up. When it is down, the positions are either
     * recorded for a later retry or dropped, depending on the flag.
     */
    fun loadAds(
        context: Context?,
        positionSet: Set<Int>,
        isRecordAdWhenNetworkInvalid: Boolean
    ) {
        if (!NetworkChecker.isNetworkAvailable(true)) {
            // With the flag false, offline positions are dropped and no callback is registered.
            if (isRecordAdWhenNetworkInvalid) {
                pendingPositions.addAll(positionSet)
                NetworkChecker.registerCallback(networkCallback)
            }
            return
        }

        // Runs on every online call, so a callback registered by an earlier offline call is
        // removed even when this call carries other positions.
        NetworkChecker.unregisterCallback(networkCallback)

        // map is used only for its side effect: each position is posted separately, so the loads
        // run later on the main thread, in the set's iteration order.
        positionSet.map { loadAdAsync(context, it) }
    }

    /**
     * 通过广告位ID异步加载指定广告
     *
     * @param adPosition 代表广告位ID
     */
    fun loadAdAsync(context: Context?, adPosition: Int) {
        // Always posts, even from the main thread, so the load runs on a later pass of the main
        // looper, after the current caller returns.
        val postTask = Runnable { loadAdInternal(context, adPosition) }
        AndroidSchedulers.mainThread().scheduleDirect(postTask)
    }

    /**
     * Forwards to loadAd unchanged, so posted loads go through the same block, cache and limit
     * checks.
     */
    private fun loadAdInternal(context: Context?, adPosition: Int) {
        loadAd(context, adPosition)
    }

    /**
     * 通过广告位ID，释放所有已经加载好的广告
     *
     * @param position 广告位ID
     */
    fun releasePosition(position: Int) {
        // Only type codes 4, 2, 0, 3 and 1 release anything. All other types are a no-op.
        when (AdParamMgr.getAdType(position)) {
            4 -> getBannerAdsClient().releasePosition(position)
            2 -> getInterstitialAdsClient().releasePosition(position)
            0, 3 -> getNativeAdsClient().releasePosition(position)
            1 -> getVideoAdsClient().releasePosition(position)
        }
    }

    /**
     * 通过广告位ID，删除已经添加的广告监听器
     *
     * @param position 广告位ID
     */
    fun removeAdListener(position: Int) {
        // Covers all eight client types, unlike releasePosition. An exception from a client is
        // printed and swallowed.
        when (AdParamMgr.getAdType(position)) {
            0, 3 -> {
                try {
                    getNativeAdsClient().removeAdListener(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                try {
                    getVideoAdsClient().removeAdListener(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                try {
                    getInterstitialAdsClient().removeAdListener(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                try {
                    getBannerAdsClient().removeAdListener(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                try {
                    getSplashAdsClient().removeAdListener(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            7 -> {
                try {
                    getNativeBannerAdsClient().removeAdListener(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            8 -> {
                try {
                    getMediumAdsClient().removeAdListener(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            9 -> {
                try {
                    getRewardInterAdsClient().removeAdListener(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 通过广告位ID，添加广告接收器
     *
     * @param position 广告位ID
     */
    fun setAdListener(position: Int, adListener: Any?) {
        // The listener is cast to the interface its client expects: types 4, 7 and 8 take
        // ViewAdsListener, and types 1 and 9 take VideoAdsListener. A null or mismatched listener
        // makes the cast throw; the exception is printed and no listener is set.
        when (AdParamMgr.getAdType(position)) {
            0, 3 -> {
                try {
                    getNativeAdsClient().setAdListener(
                        position,
                        adListener as NativeAdsListener
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                try {
                    getVideoAdsClient().setAdListener(position, adListener as VideoAdsListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                try {
                    getInterstitialAdsClient().setAdListener(
                        position,
                        adListener as InterstitialAdsListener
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                try {
                    getBannerAdsClient().setAdListener(position, adListener as ViewAdsListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                try {
                    getSplashAdsClient().setAdListener(position, adListener as SplashAdsListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            7 -> {
                try {
                    getNativeBannerAdsClient().setAdListener(position, adListener as ViewAdsListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            8 -> {
                try {
                    getMediumAdsClient().setAdListener(position, adListener as ViewAdsListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            9 -> {
                try {
                    getRewardInterAdsClient().setAdListener(position, adListener as VideoAdsListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * true stores or overwrites the reason for the position, and false removes it. Example: after
     * markPositionInvalid(true, -1, "x"), shouldBlockAd(7, true, "showAd") blocks and reports "x"
     * because position 7 has no reason of its own.
     */
    fun markPositionInvalid(state: Boolean, position: Int, reason: String) {
        if (state) invalidPositionReasons[position] = reason
        else invalidPositionReasons.remove(position)
    }

    /**
     * Forwards the flag unchanged to AutoLoadManager for this position.
     */
    fun setAutoLoad(position: Int, isAutoLoad: Boolean) {
        AutoLoadManager.setAutoLoad(position, isAutoLoad)
    }

    /**
     * 广告SDK初始化
     *
     */
    fun init(app: Application, adClientConfig: AdClientConfig) {
        // Stored first so that getApplication works for anything that runs during the rest of
        // init.
        application = app
        val costTimeStart = System.currentTimeMillis()
        // 初始化各类约束器，保证后续判定可用
        ActiveTimeTracker.init(app)
        DisplayCountLimiter.init(app)
        DisplayIntervalLimiter.reset()
        CloseCountLimiter.clearCloseCounts()
        // 监听 Activity 生命周期
        app.registerActivityLifecycleCallbacks(
            activityLifecycleCallbacks,
        )

        // 初始化 AdApplicationMgr，注入事件上报通道
        AdApplicationMgr.getInstance()
            .setup(
                app,
                object : IUserEventListener {
                    // Bridges SDK events into the app's event tracking; a null parameter map
                    // becomes an empty map.
                    override fun onEvent(key: String, params: HashMap<String, String>?) {
                        AdMgrImp.getLazyInstance()
                            .trackEvent(key, params ?: HashMap())
                    }
                },
                object : IAdClientProvider {}
            )

        // Kept in a field as well, because loadAd calls reportFastResult on it when limits block a
        // load.
        val realListener = AdActionEventListener()
        adRealActionListener = realListener

        // 把用户行为监听注入到各个 Client
        getNativeAdsClient().setAdRealActionListener(realListener)
        getBannerAdsClient().setAdRealActionListener(realListener)
        getInterstitialAdsClient().setAdRealActionListener(realListener)
        getVideoAdsClient().setAdRealActionListener(realListener)
        getSplashAdsClient().setAdRealActionListener(realListener)
        getRewardInterAdsClient().setAdRealActionListener(realListener)

        // Consent setup runs after the clients are wired and before the config is handed to
        // AdMgrImp.
        UserConsentManager.initialize(app)
        UserConsentController.init(app)

        AdMgrImp.getLazyInstance().setConfig(adClientConfig)
        AdEventReporter.logSetupCost(costTimeStart)
        AdShownTracker.reportAdUseInfo()
    }

    /**
     * Shows without a source tag or show listener.
     */
    fun showAd(act: Activity, position: Int) {
        showAdWithListener(act, position, null, null)
    }

    /**
     * 通过广告位ID展示指定的广告
     *
     * @param act            代表所在Activity
     * @param position       代表广告位ID
     * @param adShowListener 广告播放广告监听器
     */
    fun showAdWithListener(act: Activity, position: Int, from: String?, adShowListener: AdShowListener?) {
        // A blocked position or a failed limit returns silently; the caller's adShowListener gets
        // no callback. Only types 2 and 5 show anything, and every other type is ignored.
        if (shouldBlockAd(position, true, "showAd")) return

        if (!passesLimits(position)) {
            return
        }

        when (AdParamMgr.getAdType(position)) {
            2 -> {
                // The wrapper carries from and position along with the caller's listener into the
                // client.
                getInterstitialAdsClient().showAd(act, position, AdShowListenerWrapper(adShowListener, from, position))
            }
            5 -> {
                getSplashAdsClient().showSplashAd(act, position, AdShowListenerWrapper(adShowListener, from, position))
            }
        }
    }

    /**
     * Shows without a source tag or show listener; the reward listener is still wrapped for finish
     * tracking.
     */
    fun showRewardAd(activity : Activity?, position: Int, videoRewardListener: VideoRewardListener?) {
        showRewardAdWithListener(activity, position, null, videoRewardListener, null)
    }

    /**
     * 通过广告位ID展示指定的广告
     *
     * @param activity           代表所在Activity
     * @param position           代表广告位ID
     * @param videoRewardListener 用户观看奖励广告
     */
    fun showRewardAdWithListener(activity: Activity?, position: Int, from: String?, videoRewardListener: VideoRewardListener?, adShowListener: AdShowListener?) {
        // Same gate as showAdWithListener: a blocked position or a failed limit ends the call with
        // no callback to either listener.
        if (shouldBlockAd(position, true, "showAd")) return

        if (!passesLimits(position)) {
            return
        }

        val adType = AdParamMgr.getAdType(position)
        // Wraps the caller's listener so that the Middle_Ad_finish event is tracked before the
        // caller hears about the reward.
        val userRewardListener = VideoRewardListener { adPositionInfo, isReward ->
            reportRewardFinish(adType, position, videoRewardListener, adPositionInfo, isReward)
        }

        when {
            // A null activity, or any type other than 1 or 9, shows nothing and calls neither
            // listener.
            activity != null && adType == 1 -> {
                getVideoAdsClient().showVideoAds(activity, position, AdShowListenerWrapper(adShowListener, from, position), userRewardListener)
            }
            activity != null && adType == 9 -> {
                getRewardInterAdsClient().showVideoAds(activity, position, AdShowListenerWrapper(adShowListener, from, position), userRewardListener)
            }
        }
    }

    /**
     * Builds the finish event and then forwards the same arguments to the caller's listener, which
     * may be null.
     */
    private fun reportRewardFinish(adType: Int, position: Int, videoRewardListener: VideoRewardListener?, adPositionInfo: AdPositionInfoParam?, isReward: Boolean) {
        val map = HashMap<String, String>()
        // Without position info, the event carries only display_type and placement.
        if (adPositionInfo != null) {
            val platform = adPositionInfo.providerOrder
            map["platform"] = platform.toString()
            val adId = adPositionInfo.adResponseId
            map["response_ad_id"] = adId ?: ""
            val showTime = adPositionInfo.adShowTimeMillis
            // Elapsed time since the ad was shown: with adShowTimeMillis 1000 and a current time
            // of 6500, show_time_period is "5500".
            val time = System.currentTimeMillis() - showTime
            map["show_time_period"] = time.toString()
            val adUnitId = adPositionInfo.adUnitId
            map["ad_unit_id"] = adUnitId ?: ""
        }
        map["display_type"] = adType.toString()
        map["placement"] = position.toString()
        AdMgrImp.getLazyInstance().trackEvent("Middle_Ad_finish", map)

        videoRewardListener?.onVideoReward(adPositionInfo, isReward)
    }

    /**
     * Delegates to AdConfigLoader.load with the callback unchanged; the callback may be null.
     */
    fun awaitConsent(ctx: Context, onFinish: (() -> Unit)?) {
        AdConfigLoader.load(ctx, onFinish)
    }

    /**
     * 通过广告位ID获取广告的view，以用于构造成自定义的广告模板
     *
     * @param position 广告位ID
     * @return 返回构造好的广告view
     */
    fun getAdView(position: Int): View? {
        // Uses the block check but not passesLimits, so a view can be returned for a position
        // whose display limits are used up.
        if (shouldBlockAd(position, true, "getAd")) return null

        // Types 1, 2 and 9, and unknown codes, have no view and return null.
        var view = when (AdParamMgr.getAdType(position)) {
            4 -> getBannerAdsClient().getBannerAdView(position)
            0, 3 -> getNativeAdsClient().getNativeAdView(position)
            5 -> getSplashAdsClient().getSplashAdView(position)
            7 -> getNativeBannerAdsClient().getNativeBannerAdView(position)
            8 -> getMediumAdsClient().getMediumAdView(position)
            else -> null
        }
        return view
    }

    /**
     * Null until init has run.
     */
    fun getApplication(): Application? = application

    /**
     * 在启动 Activity 中初始化广告 SDK
     *
     */
    fun initSdk(act: Activity) {
        // Same as initSdkWithCallback with no callback.
        initSdkWithCallback(act, null)
    }

    fun initSdkWithCallback(
        act: Activity,
        initCallBack: AbsAdGlobalMgr.AdSdk.InitCallBack?
    ) {
        // Hands the launcher activity and the optional callback to AdMgrImp, which performs the
        // SDK setup.
        AdMgrImp.getLazyInstance().initSdkInLauncherActivity(act, initCallBack)
    }

    /**
     * Checks limits first and then cached platforms. It does not call shouldBlockAd, so a position
     * marked invalid can still report true.
     */
    fun isAdReady(position: Int): Boolean {
        if (!passesLimits(position)) {
            return false
        }
        return hasAvailablePlatform(position)
    }

    // 聚合多重无效原因，若命中则直接终止业务调用；键 -1 表示所有刊位均无效
    fun shouldBlockAd(position: Int, needReporter: Boolean, action: String): Boolean {
        // A manually marked position, or the -1 entry, blocks before the device checker is
        // consulted.
        if (
            invalidPositionReasons.containsKey(-1) ||
            invalidPositionReasons.containsKey(position)
        ) {
            if (needReporter) {
                // The position's own reason takes precedence over the -1 reason; an empty string
                // is the fallback.
                var reason = invalidPositionReasons[position]
                if (reason == null) {
                    reason = invalidPositionReasons[-1] ?: ""
                }

                AdEventReporter.reportInvalidByUser(position, reason, action)
            }

            return true
        }

        val adType = AdParamMgr.getAdType(position)

        // A non-null result from the checker blocks the position. With needReporter false, the
        // result is only checked and nothing is reported.
        return performanceMonitor.findForbiddenType(adType, position)
            ?.let {

                if (needReporter) {
                    // 记录因性能监控（系统版本、设备）导致的无效上报
                    AdEventReporter.reportInvalidByUser(
                        position,
                        when (it) {
                            // This when is an expression with no else branch, so these two values
                            // are all the results the compiler allows here.
                            DeviceCheckResult.SYSTEM_SDK_VER_INT -> "SystemVersion"
                            DeviceCheckResult.DEVICE_NAME -> "DeviceName"
                        },
                        action
                    )
                }

                true
            }
            ?: false
    }

}
