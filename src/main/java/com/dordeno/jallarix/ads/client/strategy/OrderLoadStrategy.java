/*
 * Loads ads for one position by trying providers one after another, in the order AdParamMgr lists
 * them. handleAdsLoad fills a provider queue and calls loadNextAd, which starts the first provider
 * that yields an ad instance. If that ad is not yet available and a wait time is set, a delayed
 * retry moves on to the next provider. onAdLoaded counts finished loads and reports the result to
 * the app listener on the main thread once nothing else is pending; otherwise it starts the next
 * provider. lastLoadTime blocks new rounds within the load timeout until a result or an error sets
 * it back to 0.
 */
package com.dordeno.jallarix.ads.client.strategy;

import android.os.Handler;
import android.os.Message;

import com.dordeno.jallarix.ads.AdParamMgr;
import com.dordeno.jallarix.ads.ads.BaseAds;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.lifecycle.AdApplicationMgr;
import com.dordeno.jallarix.ads.listener.BaseAdListener;
import com.dordeno.jallarix.ads.utils.VivaAdLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 有序获取数据策略,按照数据的返回顺序来加载数据，当出现失败的时候，尝试重新加载。
 *
 */

public class OrderLoadStrategy<T extends BaseAds<U>, U extends BaseAdListener> extends AdLoadStrategy<T, U> {

    /**
     * Created lazily by scheduleRetry; resetState removes its pending messages and drops it.
     */
    private RetryHandler retryHandler = null;
    //广告加载失败需要的provider队列
    private Queue<Integer> providerQueue;
    // 加载的广告数量
    private int loadingAdCount = 0;
    //所有加载过的广告渠道集合
    private final List<Integer> usedProviderOrders = new ArrayList<>();
    /**
     * Lets stage 10 be reported only for the first instance started in a round; resetState sets it
     * back to true.
     */
    private boolean firstLoad = true;
    private AdStrategyResultListener strategyListener;
    //广告加载时间
    private long lastLoadTime = 0;

    // 重置广告加载策略的数据
    private void resetState() {
        // Clearing the messages keeps a pending delayed retry from starting another provider after
        // the round has ended.
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null); // 移除所有回调和消息
            retryHandler = null;
        }
        // providerQueue and usedProviderOrders are left as they are; handleAdsLoad rebuilds both.
        loadingAdCount = 0;
        firstLoad = true;
    }

    private void loadNextAd(int position) {
        T ads = null;
        Integer providerOrder;
        while (!providerQueue.isEmpty()) {
            // Every non-null order polled is recorded, including orders for which adsCreator gives
            // no instance.
            providerOrder = providerQueue.poll();
            // 广告类别为空，需要跳过
            if (providerOrder == null) {
                continue;
            }
            ads = adsCreator.provideAds(position, providerOrder);
            // 用户获取该类别的广告位表示的批次
            usedProviderOrders.add(providerOrder);
            if (ads != null) {
                break;
            }
        }

        // The queue ran out without an instance. The app listener gets a failure through
        // reportError, and the strategy listener gets stage -1.
        if (ads == null) {
            reportError(position, "No ad instance is available.");
            if (strategyListener != null) {
                strategyListener.onStrategyHandle(-1, -1, null, "No ad instance is available.");
            }
            return;
        }
        if (firstLoad) {
            if (strategyListener != null) {
                strategyListener.onStrategyHandle(10, ads.getAdFlag(), null, null);
            }
            firstLoad = false;
        }
        // Counted before loading so that onAdLoaded, which ignores callbacks while the count is 0,
        // accepts this ad's result.
        loadingAdCount++;
        try {
            // The ad flag is matched against the recorded provider orders. If that value was
            // recorded twice, the placement index is 1.
            int providerCount = countProviderOrder(ads.getAdFlag());
            ads.loadAdWithPlacementIndex(providerCount);
        } catch (Exception e) {
            // The incremented count does not linger, because reportError calls resetState, which
            // sets it to 0.
            reportError(position, "load error => " + e.getMessage());
            return;
        }
        VivaAdLog.d(" === load ===>" + position + "/" + ads.getAdFlag());
        boolean isAvailable = ads.isAdAvailable();
        // Stage 3 is sent when the ad is available right after loading, otherwise stage 0.
        int showStage = isAvailable ? 3 : 0;
        if (strategyListener != null) {
            strategyListener.onStrategyHandle(showStage, ads.getAdFlag(), null, null);
        }
        // scheduleRetry treats this value as seconds; 5 gives a 5000 ms delay.
        long waitTime = AdParamMgr.getWaitTime(position);
        if (!isAvailable &&
                waitTime > 0 &&
                !providerQueue.isEmpty()) {//广告有效，则没有必要去设置超时器
            VivaAdLog.d(" === load ===> waittime = " + waitTime);
            scheduleRetry(position, waitTime);
        }
    }

    /**
     * Starts at -1 so the first match gives 0. For recorded orders [2,5,2] and value 2 the result
     * is 1; with no match it is 0.
     */
    private int countProviderOrder(int providerOrder) {
        int count = -1;
        for (Integer item : usedProviderOrders) {
            if (item == providerOrder) {
                count++;
            }
        }
        return Math.max(count, 0);
    }

    /**
     * 上报系统错误
     *
     * @param position 广告位
     * @param msg      错误信息
     */
    private void reportError(int position, String msg) {
        //加载失败，将广告加载时间恢复默认值，便于及时加载
        lastLoadTime = 0;
        VivaAdLog.e("=== informError ===> " + msg);
        boolean isAdValid = false;
        // The position goes in as the second constructor argument; the first is -1.
        AdPositionInfoParam adInfo = new AdPositionInfoParam(-1, position);
        dispatchResult(adInfo, isAdValid, msg);

        //加载完成，所有状态恢复默认值。
        resetState();
    }

    private void retryLoad(AdPositionInfoParam adInfo) {
        //重新加载下一轮数据
        loadNextAd(adInfo.position);
    }

    private void notifyAdLoaded(AdPositionInfoParam adInfo, boolean isAdValid, String msg) {
        U listener = adsCreator.provideAppListener();
        if (listener != null) {
            listener.onAdLoaded(adInfo, isAdValid, msg);
        }
    }

    /**
     * Because the handler is created with no Looper argument, it runs on the Looper of the thread
     * that first schedules a retry. When the message fires, RetryHandler calls loadNextAd with
     * arg1 as the position.
     */
    private void scheduleRetry(int position, long delaySeconds) {
        if (retryHandler == null) {
            retryHandler = new RetryHandler(this);
        }
        Message msg = new Message();
        msg.what = RetryHandler.MSG_RETRY_LOAD;
        msg.arg1 = position;
        long delayMillis = delaySeconds * 1000;
        retryHandler.sendMessageDelayed(msg, delayMillis);
    }

    private void dispatchResult(final AdPositionInfoParam adInfo, final boolean isAdValid, final String msg) {
        // The app listener is called on the Android main thread, whatever thread the result came
        // from.
        AndroidSchedulers.mainThread().scheduleDirect(() -> notifyAdLoaded(adInfo, isAdValid, msg));
    }

    @Override
    public void handleAdsLoad(int position, AdStrategyResultListener listener) {
        VivaAdLog.d("=== handleAdsLoad ==> position : " + position);
        // The listener is replaced before the timeout check, so even an ignored call changes which
        // listener the running round reports to.
        strategyListener = listener;
        //加载超时时间内不重复加载广告，防止快速重复触发广告信息。
        if (lastLoadTime > 0 && System.currentTimeMillis() - lastLoadTime < AdApplicationMgr.Companion.getInstance().getAdLoadTimeoutMillis()) {
            VivaAdLog.d("=== handleAdsLoad ignore ==>");
            return;
        } else {
            //获取所有的provider信息
            List<Integer> providerArray = AdParamMgr.getProviderList(position);
            // A copy of the provider list, which loadNextAd drains.
            providerQueue = new LinkedList<>(providerArray);
            usedProviderOrders.clear();
            if (strategyListener != null) {
                strategyListener.onStrategyHandle(9, -1, null, null);
            }

            // Set before loading starts; reportError and a concluding onAdLoaded set it back to 0.
            lastLoadTime = System.currentTimeMillis();
            loadNextAd(position);
        }
    }

    @Override
    public void onAdLoaded(AdPositionInfoParam adInfo, boolean isAdValid, String msg) {
        // Results that arrive when no load is counted, for example after resetState, are dropped.
        if (loadingAdCount <= 0) {
            VivaAdLog.d("=== onAdLoaded ignored ===> " + adInfo.toString() + "; isSuccess = " + isAdValid + "; message = " + msg);
            return;
        } else {
            loadingAdCount--;
        }

        VivaAdLog.d("=== onAdLoaded ===> " + adInfo.toString() + "; isSuccess = " + isAdValid + "; message = " + msg + "; loadingAdCount = " + loadingAdCount);

        boolean needConclude = loadingAdCount > 0;
        // The round concludes when the ad is valid, or when it failed with the queue empty and no
        // other load outstanding. For example, a failure with an empty queue and a count still at
        // 1 waits for the other load.
        needConclude = !isAdValid && (!providerQueue.isEmpty() || needConclude) ? false : true;
        if (needConclude) {
            if (strategyListener != null) {
                strategyListener.onStrategyHandle(isAdValid ? 11 : 12,
                        adInfo.providerOrder, adInfo, msg);
            }
            dispatchResult(adInfo, isAdValid, msg);

            //加载完成，所有状态恢复默认值。
            lastLoadTime = 0;
            resetState();
        }
        // After a failure with providers left, the timed retry is cancelled and the next provider
        // is started on the main thread instead, so it is not started twice.
        if (!isAdValid && !providerQueue.isEmpty()) {
            if (retryHandler != null) {
                retryHandler.removeMessages(RetryHandler.MSG_RETRY_LOAD);
            }
            AndroidSchedulers.mainThread().scheduleDirect(() -> retryLoad(adInfo));
        }
    }

    /**
     * Holds the strategy weakly, so a queued message does not keep it reachable; once it has been
     * collected, the message is dropped.
     */
    private static class RetryHandler extends Handler {

        private static final int MSG_RETRY_LOAD = 0x1001;
        private final WeakReference<OrderLoadStrategy> strategyRef;

        RetryHandler(OrderLoadStrategy strategy) {
            strategyRef = new WeakReference<>(strategy);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderLoadStrategy strategy = strategyRef.get();
            if (strategy == null) {
                return;
            }
            if (msg.what == MSG_RETRY_LOAD) {
                strategy.loadNextAd(msg.arg1);
            }
        }
    }
}
