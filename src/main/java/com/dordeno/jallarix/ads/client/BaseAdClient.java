/*
 * A load starts in loadAds, which takes the position's strategy from LoadStrategyFactory and gives
 * it an AdsCreator wired to obtainAds and the app listener. The strategy then drives the
 * providers. Subclass callbacks come back through informAction, which reports the result and
 * passes it to the same position's strategy from the factory. adsMap caches one ad object per
 * position and provider under the key "position_provider". releasePosition releases those objects
 * and drops the position's strategy.
 */
package com.dordeno.jallarix.ads.client;

import android.content.Context;

import com.dordeno.jallarix.ads.AbsAdGlobalMgr;
import com.dordeno.jallarix.ads.AdParamMgr;
import com.dordeno.jallarix.ads.ads.BaseAds;
import com.dordeno.jallarix.ads.client.strategy.AdLoadStrategy;
import com.dordeno.jallarix.ads.client.strategy.LoadStrategyFactory;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.listener.BaseAdListener;
import com.dordeno.jallarix.ads.listener.RealAdActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads of one ad type: one ad object per position and provider, the app's listener per
 * position, and the load of a position through its strategy. Subclasses are registered as the
 * listener of every ad object they create, and hand load results back through informAction.
 */
public abstract class BaseAdClient<T extends BaseAds<L>, L extends BaseAdListener> {

    protected final int adType;
    /**
     * A ConcurrentHashMap rejects null values, so setAdListener removes the entry instead of
     * storing null.
     */
    private final Map<Integer, L> adListeners = new ConcurrentHashMap<>();
    /**
     * Keys come from key(); for example, position 3 with provider 12 gives "3_12".
     */
    private final Map<String, T> adsMap = new HashMap<>();
    private RealAdActionListener realActionListener;

    protected BaseAdClient(int adType) {
        this.adType = adType;
    }

    public abstract T getAds(Context context, AbsAdGlobalMgr.AdSdk adSdk, int position);

    public abstract Class<L> getExtendAdListenerType();

    public abstract L getExtendAdListener();

    public int getAdType() {
        return adType;
    }

    public void setAdRealActionListener(RealAdActionListener listener) {
        this.realActionListener = listener;
    }

    public void setAdListener(int position, L listener) {
        if (listener == null) {
            adListeners.remove(position);
        } else {
            adListeners.put(position, listener);
        }
    }

    public void removeAdListener(int position) {
        adListeners.remove(position);
    }

    public L getAdListener(int position) {
        return adListeners.get(position);
    }

    public L getAdListener(AdPositionInfoParam param) {
        return param == null ? null : adListeners.get(param.position);
    }

    private static String key(int position, int provider) {
        // The underscore keeps keys distinct: position 1 with provider 23 gives "1_23", while
        // position 12 with provider 3 gives "12_3".
        return position + "_" + provider;
    }

    /** The ad of this provider at this position when it has one ready, else null. */
    public T getAdsFromCache(int position, int provider) {
        T ads = adsMap.get(key(position, provider));
        // An object that exists but is not loaded stays cached yet is not returned, so callers see
        // null.
        if (ads != null && ads.isAdAvailable()) {
            return ads;
        }
        return null;
    }

    public List<Integer> getAvailableAdPlatformList(int position) {
        List<Integer> result = new ArrayList<>();
        // Keeps the server's provider order and skips null entries; the result can be empty.
        for (Integer provider : AdParamMgr.getProviderList(position)) {
            if (provider != null && getAdsFromCache(position, provider) != null) {
                result.add(provider);
            }
        }
        return result;
    }

    private T obtainAds(Context context, int position, int provider) {
        String key = key(position, provider);
        T ads = adsMap.get(key);
        // A cached object is reused even when it is not ready, so a new load goes to the same
        // instance.
        if (ads != null) {
            return ads;
        }
        AbsAdGlobalMgr.AdSdk adSdk = AbsAdGlobalMgr.findAdSdk(provider);
        // Nothing is cached on failure, so a later call for the same key tries again.
        if (adSdk == null) {
            return null;
        }
        ads = getAds(context, adSdk, position);
        if (ads == null) {
            return null;
        }
        // The client's own extended listener is attached, not the app's listener, so load events
        // pass through this client first.
        ads.setAdListener(getExtendAdListener());
        adsMap.put(key, ads);
        return ads;
    }

    public void loadAds(final Context context, final int position) {
        AdLoadStrategy<T, L> strategy = LoadStrategyFactory.provideLoadStrategy(position);
        strategy.setAdsCreator(new AdLoadStrategy.AdsCreator<T, L>() {
            @Override
            public T provideAds(int pos, int providerOrder) {
                return obtainAds(context, pos, providerOrder);
            }

            @Override
            public L provideAppListener() {
                // Looked up each time the strategy asks, so a listener set after loadAds still
                // receives the result.
                return getAdListener(position);
            }
        });
        // Stage events from the strategy are forwarded with this call's position to the action
        // listener, if one is set.
        strategy.handleAdsLoad(position, (showStage, adFlag, infoParam, extraData) -> {
            if (realActionListener != null) {
                realActionListener.onDoAction(showStage, position, adFlag, infoParam, extraData);
            }
        });
    }

    /**
     * A load result of one provider (actionType 1 filled, 2 failed): reported, then handed to the
     * position's strategy, which tells the app once the position concludes.
     */
    protected void informAction(int actionType, int position, int provider,
                                AdPositionInfoParam param, String message) {
        if (realActionListener != null) {
            realActionListener.onDoAction(actionType, position, provider, param, message);
        }
        AdLoadStrategy<T, L> strategy = LoadStrategyFactory.provideLoadStrategy(position);
        // A null param is replaced with one built from the provider and position; only actionType
        // 1 counts as loaded.
        strategy.onAdLoaded(param != null ? param : new AdPositionInfoParam(provider, position),
                actionType == 1, message);
    }

    public void releasePosition(int position) {
        Iterator<Map.Entry<String, T>> iterator = adsMap.entrySet().iterator();
        // The trailing underscore stops release of position 1 from also matching keys of position
        // 12.
        String prefix = position + "_";
        while (iterator.hasNext()) {
            Map.Entry<String, T> entry = iterator.next();
            if (entry.getKey().startsWith(prefix)) {
                entry.getValue().release();
                // Removal through the iterator avoids a ConcurrentModificationException while
                // looping over the map.
                iterator.remove();
            }
        }
        // The strategy is dropped after its ads are released, so the next loadAds gets one from
        // the factory again.
        LoadStrategyFactory.removeAdLoadStrategy(position);
    }
}
