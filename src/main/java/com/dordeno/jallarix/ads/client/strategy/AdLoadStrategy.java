package com.dordeno.jallarix.ads.client.strategy;

import com.dordeno.jallarix.ads.ads.BaseAds;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.listener.BaseAdListener;

/** How the providers of one position are asked for an ad. */
public abstract class AdLoadStrategy<T extends BaseAds<U>, U extends BaseAdListener> {

    /** Gives the strategy the ad objects it loads and the app's listener it reports to. */
    public interface AdsCreator<T, U> {
        T provideAds(int position, int providerOrder);

        U provideAppListener();
    }

    protected AdsCreator<T, U> adsCreator;

    public void setAdsCreator(AdsCreator<T, U> adsCreator) {
        this.adsCreator = adsCreator;
    }

    public abstract void handleAdsLoad(int position, AdStrategyResultListener listener);

    public abstract void onAdLoaded(AdPositionInfoParam adInfo, boolean isAdValid, String msg);
}
