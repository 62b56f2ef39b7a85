/*
 * Matches a per-position queue of loaded native ad views with a queue of waiting consumers.
 * requestAd either hands out a cached view or starts a load on the main thread, at most one per
 * second. The SDK reports back through this object's NativeAdsListener callbacks, which dispatch
 * each new view to consumers. After every result, an idle handler schedules another load while
 * consumers still wait. setPaused, release and removeConsumer change that shared state.
 */
package ads.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.AppLogger
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.jallarix.ads.entity.AdCloseReason
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.NativeAdsListener
import java.util.LinkedList
import ads.listener.AdLoader2

class NativeAdLoader(private val adPosition: Int, private val context: Context) : NativeAdsListener {

    companion object {
        /**
         * Delayed loads are posted to the main looper.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Returning false removes the idle handler after this single run.
         */
        private fun loadAdFromIdle(loader: NativeAdLoader): Boolean {
            loader.tryLoadAd(loader.context)
            return false
        }

        private fun performLoad(context: Context, loader: NativeAdLoader) {
            try {
                val platformManager = AdClientManager
                // Marked as loading before the call, so requestAd does not start a second load
                // meanwhile; onAdLoaded clears the flag.
                loader.adLoading = true
                platformManager.loadAdAsync(context, loader.adPosition)
            } catch (e: Exception) {
                // A load that throws is reported through the same failure path as an SDK failure.
                loader.onAdLoaded(null, false, e.toString())
            }
            AppLogger.log("loadAd")
            // Set even if the load call threw, so the one-second throttle still applies.
            loader.lastLoadTime = System.currentTimeMillis()
        }
    }

    @Volatile
    private var adLoading = false

    @Volatile
    private var lastLoadTime = 0L

    /**
     * Consumers waiting for a view, served first in, first out.
     */
    private val listeners: LinkedList<AdLoader2> = LinkedList()

    @Volatile
    private var paused: Boolean = false

    /**
     * Loaded views that no consumer has attached yet, kept for reuse.
     */
    private val adViews: LinkedList<View> = LinkedList()

    fun removeConsumer(consumer: AdLoader2) {
        listeners.remove(consumer)
    }

    fun setPaused(isPause: Boolean) {
        paused = isPause
        // Resuming while consumers wait starts a load directly, without the one-second delay.
        if (!isPause && listeners.isNotEmpty()) {
            AdClientManager.loadAdAsync(context, adPosition)
        }
    }

    fun release() {
        listeners.clear()
        val platformManager = AdClientManager
        platformManager.releasePosition(adPosition)
        platformManager.removeAdListener(adPosition)
    }

    fun requestAd(listener: AdLoader2?) {
        if (paused) return
        if (listener == null) {
            // A null listener means preload: a load starts only when nothing is cached.
            if (adViews.isEmpty()) tryLoadAd(context, isPreLoad = true)
            return
        }

        // A repeated request from the same consumer is ignored.
        if (listeners.contains(listener)) return

        listeners.add(listener)
        if (adViews.isNotEmpty()) {
            dispatchAdView(adViews.pop())
            return
        }
        // While a load is in flight the consumer just waits, and onAdLoaded dispatches to it.
        if (adLoading) return // 正在加载

        tryLoadAd(context)
    }

    private fun tryLoadAd(context: Context, isPreLoad: Boolean = false) {
        if (PasProxy.getInstance().isPurchased()) {
            return
        }
        if (listeners.isEmpty() && !isPreLoad) {
            return // 只在预加载时响应无监听的调用
        }

        // A cached view is used before any new load.
        if (adViews.isNotEmpty()) {
            dispatchAdView(adViews.pop())
        } else {
            // The delay is what remains of one second since lastLoadTime. If the last load was 400
            // ms ago, it waits 600 ms. For a first load (lastLoadTime 0), or one over a second
            // ago, the delay is 0.
            mainHandler.postDelayed(
                {
                    performLoad(context, this)
                },
                (1000 - (System.currentTimeMillis() - lastLoadTime)).coerceAtLeast(0L)
            )
        }
    }

    override fun onAdStartLoad(param: AdPositionInfoParam?) {
        AppLogger.log("listener onAdStartLoad")
    }

    override fun onAdLoaded(adPositionInfoParam: AdPositionInfoParam?, success: Boolean, message: String) {
        AppLogger.log("listener onAdLoaded, success = $success,message =$message")
        adLoading = false

        if (success) {
            // While paused, a successful result is neither dispatched nor cached.
            if (!paused) {
                if (listeners.isNotEmpty()) {
                    dispatchAdView(
                        AdClientManager
                            .getAdView(adPosition)
                    )
                }
                 else AppLogger.log("mAdViewListeners isEmpty")
            }

        } else {
            if (listeners.isNotEmpty()) {
                // On failure, only the oldest consumer is removed and told through load().
                val popListener = listeners.pop()
                popListener.load()
            }

        }

        // Queued after every result on the calling thread's queue. It runs once when that thread
        // goes idle and retries through tryLoadAd, which loads only if consumers remain.
        Looper.myQueue().addIdleHandler {
            loadAdFromIdle(this)
        }
    }

    private fun dispatchAdView(adView: View?) {
        if (adView != null) {
            var consumed = false
            // Offers the view to consumers in order, dropping each one that declines, until one
            // accepts.
            while (listeners.isNotEmpty() && !consumed) {
                consumed = listeners.pop().isAdReady(adView)
            }
            // A view that still has no parent was attached by no consumer, so it goes to the back
            // of the cache. Every consumer that declined is already gone from the queue.
            if(adView.parent == null) {
                adViews.addLast(adView) // 等待获取与复用发现是加入队尾
            }
        } else AppLogger.log("listener adView为null")
    }

    override fun onAdClicked(adPositionInfoParam: AdPositionInfoParam?) {
        AppLogger.log("listener onAdClicked")
    }

    override fun onCloseBtnClick(
        param: AdPositionInfoParam?,
        reasonList: List<AdCloseReason>
    ) {
        AppLogger.log("listener onCloseBtnClick ,reasonList=$reasonList")
    }

    override fun onAdClosed(adPositionInfoParam: AdPositionInfoParam?) {
        AppLogger.log("listener onAdClosed")
    }
}
