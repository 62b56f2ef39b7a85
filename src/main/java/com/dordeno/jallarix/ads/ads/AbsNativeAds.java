/*
 * Base class for native ads, generic over the ad data type T of a platform. Ads are looked up by a
 * key that KeySignature derives from param. loadAds asks the subclass to fetch ads only when that
 * key has no cached data. Otherwise it reports an immediate success to the listener. getAdView
 * takes cached data, converts it to an AdEntity, reports a content event, renders it through the
 * inflater and lets the subclass bind it. The resulting view is then stored in a view cache.
 * release clears both caches, then the subclass resources, then the listener.
 */
package com.dordeno.jallarix.ads.ads;

import android.content.Context;
import android.view.View;

import com.dordeno.jallarix.ads.AdParamMgr;
import com.dordeno.jallarix.ads.cache.AdCache;
import com.dordeno.jallarix.ads.cache.AdCacheImpl;
import com.dordeno.jallarix.ads.cache.AdViewCacheImpl;
import com.dordeno.jallarix.ads.cache.EncourageAdCacheImpl;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdEntity;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.entity.KeySignature;
import com.dordeno.jallarix.ads.lifecycle.AdApplicationMgr;
import com.dordeno.jallarix.ads.listener.NativeAdsListener;
import com.dordeno.jallarix.ads.utils.VivaAdLog;
import com.dordeno.jallarix.ads.views.AdViewInflater;
import com.dordeno.jallarix.ads.views.NativeAdViewWrapper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：原生广告的父类
 */
public abstract class AbsNativeAds<T> implements NativeAds {

    //广告参数
    protected final AdConfigParam param;
    //广告缓存
    protected final AdCache<T> adCache;
    //广告视图缓存
    protected AdViewCacheImpl viewCache;

    /**
     * Set through setAdsListener or setAdListener. It is cleared to null by release.
     */
    protected NativeAdsListener viewAdsListener;
    //View 生成器，用来生成广告视图
    protected final AdViewInflater inflater;

    protected Context context;

    protected AbsNativeAds(Context context, AdConfigParam param, AdViewInflater inflater) {
        // Only the application context is kept, so the instance does not hold a reference to the
        // Activity that created it.
        this.context = context.getApplicationContext();
        this.param = param;
        this.inflater = inflater;
        // 激励广告使用单独的缓存
        if (param.adType == 3) {
            adCache = new EncourageAdCacheImpl<>();
        } else {
            // Every adType other than 3 uses AdCacheImpl.
            adCache = new AdCacheImpl<>();
        }
        viewCache = new AdViewCacheImpl();
    }

    /**
     * render view with data ，use same model to create view
     */
    protected NativeAdViewWrapper renderAdView(T data) {
        // The subclass converts the data, the content event is reported, and the inflater renders
        // the view. The inflater is released right after each render, and only the returned
        // wrapper is kept.
        AdEntity adEntity = convertData(context, data);
        sendAdContentEvent(adEntity);
        NativeAdViewWrapper viewWrapper = inflater.renderAd(context, param.position, adEntity);
        inflater.release();
        return viewWrapper;
    }

    /**
     * 发送广告素材的事件
     */
    private void sendAdContentEvent(AdEntity adEntity) {
        // Entries come from the config first. A null response id is sent as "". If building the
        // media JSON throws, the "media" key is left out but the event is still sent.
        HashMap<String, String> map = new HashMap<>();
        if (param != null) {
            map.put("display_type", param.adType + "");
            map.put("platform", param.providerOrder + "");
        }
        String reqId = getCurAdResponseId();
        map.put("response_ad_id", reqId != null ? reqId : "");
        map.put("title", adEntity.getTitle());
        map.put("content", adEntity.getDescription());
        JSONObject mediaJson = new JSONObject();
        try {
            mediaJson.put("image_url", adEntity.getCoverUrl());
            mediaJson.put("has_video_content", adEntity.isVideoAd());
            map.put("media", mediaJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdApplicationMgr.Companion.getInstance().onEvent("Middle_Ad_content", map);
    }

    /**
     * 开始执行广告加载逻辑
     */
    protected abstract void doLoadAdsAction(int count);

    /**
     * convert the ad data from some platform to multi-ads format
     */
    protected abstract AdEntity convertData(Context context, T data);

    /**
     * 将广告视图绑定数据源
     */
    protected abstract View registerView(T data, NativeAdViewWrapper viewWrapper);

    /**
     * 释放广告相关的资源
     */
    protected abstract void doReleaseAction();

    /**
     * 获取当前广告的RespId，用于唯一标记广告（上报事件使用）
     */
    protected abstract String getCurAdResponseId();

    @Override
    public int getAdFlag() {
        // Returns -1 when there is no param, otherwise the provider order.
        return param != null ? param.providerOrder : -1;
    }

    @Override
    public View getAdView() {

        // When cached data exists, a fresh view is rendered and bound, and it replaces any view
        // cached under the same key. When no data is cached, the last cached view is returned,
        // which may be null.
        T realData = adCache.getCachedAd(KeySignature.generateKey(param));
        VivaAdLog.d("AbsNativeAds === getAdView ===> hasCacheData = " + (realData != null));
        View adView = null;
        if (null != realData) {
            adView = registerView(realData, renderAdView(realData));
            viewCache.cacheView(KeySignature.generateKey(param), adView);
        } else {
            adView = viewCache.getAdView(KeySignature.generateKey(param));
        }
        return adView;
    }

    @Override
    public boolean isAdAvailable() {
        // Only cached ad data counts here; a cached view alone does not make the ad available.
        return !adCache.isEmpty(KeySignature.generateKey(param));
    }

    /**
     * 加载自动的方法 ：默认加载最大个数
     */
    public void loadAd() {
        // The request count is looked up per ad position.
        int maxCount = AdParamMgr.getRequestCount(param.position);
        loadAds(maxCount);

    }

    @Override
    public void loadAdWithPlacementIndex(int placementIndex) {
        // The placement index is written onto the shared param before loading.
        param.setPlacementIndex(placementIndex);
        loadAd();
    }

    /**
     * 加载广告的方法
     *
     * @param maxCount 一次性加载的广告个数
     */
    @Deprecated
    public void loadAds(int maxCount) {
        // If data is already cached, no request is made. A listener, if one is set, gets
        // onAdStartLoad and then onAdLoaded(true, "success") synchronously, as if a load had
        // finished.
        boolean isAdAvailable = isAdAvailable();
        VivaAdLog.d("AbsNativeAds === loadAd ===> position:" + param.position
                + ";provider:" + param.providerOrder
                + ";type:" + param.adType
                + ";adAvailable:" + isAdAvailable
        );
        if (!isAdAvailable) {
            doLoadAdsAction(maxCount);
        } else {
            if (viewAdsListener != null) {
                viewAdsListener.onAdStartLoad(AdPositionInfoParam.convertParam(param));
                viewAdsListener.onAdLoaded(AdPositionInfoParam.convertParam(param), true, "success");
            }
        }
    }

    @Override
    public final void release() {
        VivaAdLog.d("AbsNativeAds === release ===>");
        adCache.release();
        viewCache.release();
        doReleaseAction();
        this.viewAdsListener = null;
    }

    /**
     * 请使用以下方法：setAdListener
     */
    @Deprecated
    public void setAdsListener(NativeAdsListener listener) {
        // The deprecated setter does the actual assignment, and setAdListener delegates to it.
        this.viewAdsListener = listener;
    }

    @Override
    public void setAdListener(NativeAdsListener listener) {
        setAdsListener(listener);
    }
}
