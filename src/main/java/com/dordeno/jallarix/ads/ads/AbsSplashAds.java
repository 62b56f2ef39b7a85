/*
 * Base class for splash ads. loadAd clears the ready flag and hands the request to the subclass.
 * showAd refuses a finishing Activity or an unavailable ad. Otherwise it stores the per-show
 * listener and delegates to the subclass's showAd. Subclasses report show events through the
 * protected onAd helpers, which forward to that listener until dismissal or release clears it.
 */
package com.dordeno.jallarix.ads.ads;

import android.app.Activity;
import android.content.Context;

import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.listener.AdShowListener;
import com.dordeno.jallarix.ads.listener.SplashAdsListener;
import com.dordeno.jallarix.ads.utils.VivaAdLog;

/**
 * 描述：Splash 广告的抽象父类
 */
public abstract class AbsSplashAds implements SplashAds {

    //广告加载成功
    protected boolean isAdReady = false;

    /**
     * Load-level listener, set by setAdListener. The show listener below is replaced on each
     * accepted showAd call.
     */
    protected SplashAdsListener splashAdsListener;
    protected AdShowListener adShowListener;

    protected Context context;
    protected AdConfigParam param;

    protected boolean canAutoLoadNext = false;

    /**
     * This value goes into every AdPositionInfoParam built by buildAdPosInfoParam; it stays 0
     * unless a subclass sets it.
     */
    protected long adShowTimeMillis = 0;


    protected AbsSplashAds(Context context, AdConfigParam param) {
        this.context = context.getApplicationContext();
        this.param = param;
    }

    /**
     * 构建广告的参数类
     */
    public AdPositionInfoParam buildAdPosInfoParam() {
        // A new param object is built on each call, using the current response id.
        return AdPositionInfoParam.convertParam(param, getCurAdResponseId(), adShowTimeMillis);
    }

    /**
     * 请求广告起点
     */
    public abstract void doLoadAdAction();

    /**
     * 获取当前广告的RespId，用于唯一标记广告（上报事件使用）
     */
    protected abstract String getCurAdResponseId();

    /**
     * 释放广告相关的资源
     */
    protected abstract void doReleaseAction();

    public void loadAd() {
        VivaAdLog.d("AbsSplashAds === loadAd ===> position:" + param.position
                + ";provider:" + param.providerOrder
                + ";type:" + param.adType
        );
        // The flag is reset before each request, so a previous ad's readiness is not reported
        // during the new load.
        isAdReady = false;
        doLoadAdAction();
    }

    @Override
    public void loadAdWithPlacementIndex(int placementIndex) {
        param.setPlacementIndex(placementIndex);
        loadAd();
    }

    /**
     * Unlike the other helpers, this one builds its own AdPositionInfoParam.
     */
    protected void onAdShowBefore() {
        if (adShowListener != null) {
            adShowListener.onAdShowBefore(buildAdPosInfoParam());
        }
    }

    protected void onAdDisplayed(AdPositionInfoParam adPositionInfoParam) {
        if (adShowListener != null) {
            adShowListener.onAdDisplayed(adPositionInfoParam);
        }
    }

    protected void onAdImpression(AdPositionInfoParam adPositionInfoParam) {
        if (adShowListener != null) {
            adShowListener.onAdImpression(adPositionInfoParam);
        }
    }

    protected void onAdClicked(AdPositionInfoParam adPositionInfoParam) {
        if (adShowListener != null) {
            adShowListener.onAdClicked(adPositionInfoParam);
        }
    }

    protected void onAdDismissed(AdPositionInfoParam adPositionInfoParam) {
        if (adShowListener != null) {
            adShowListener.onAdDismissed(adPositionInfoParam);
        }
        // After dismissal the listener is dropped, so later callbacks from the same ad reach no
        // one.
        adShowListener = null;
    }

    /**
     * 展示
     */
    @Override
    public boolean showAd(Activity activity, AdShowListener listener) {

        // Both rejections return false before the listener is stored.
        if (activity.isFinishing()) {
            return false;
        }

        if (!isAdAvailable()) {
            return false;
        }

        // The listener is stored before delegating, so callbacks fired during showAd(activity)
        // reach it.
        this.adShowListener = listener;

        return showAd(activity);
    }

    /**
     * 真正执行去展示广告
     */
    protected abstract boolean showAd(Activity activity);

    @Override
    public int getAdFlag() {
        return param != null ? param.providerOrder : -1;
    }

    @Override
    public void release() {
        VivaAdLog.d("AbsSplashAds === release ===>");
        // Only the show listener is cleared here; splashAdsListener is kept.
        doReleaseAction();
        this.adShowListener = null;
    }

    @Override
    public void setAdListener(SplashAdsListener listener) {
        this.splashAdsListener = listener;
    }
}
