/*
 * Base for view ads. It keeps the application context and the config, loads by first storing the
 * placement index, and clears the listener after the subclass releases.
 */
package com.dordeno.jallarix.ads.ads;

import android.content.Context;

import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.listener.ViewAdsListener;

/** A view ad (banner, medium rectangle): loaded into a view the app places. */
public abstract class AbsBannerAds implements ViewAds {
    protected final Context context;
    protected final AdConfigParam param;
    protected ViewAdsListener viewAdsListener;

    protected AbsBannerAds(Context context, AdConfigParam param) {
        // Keeps the application context rather than the caller's context, so the ad object does
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.param = param;
    }

    protected abstract void doLoadAdAction();

    protected abstract void doReleaseAction();

    @Override
    public void loadAdWithPlacementIndex(int placementIndex) {
        // The index must be stored before doLoadAdAction, because the load reads it from param.
        param.setPlacementIndex(placementIndex);
        doLoadAdAction();
    }

    @Override
    public int getAdFlag() {
        // -1 when there is no config; otherwise the provider order.
        return param != null ? param.providerOrder : -1;
    }

    @Override
    public void setAdListener(ViewAdsListener listener) {
        this.viewAdsListener = listener;
    }

    @Override
    public void release() {
        doReleaseAction();
        // Cleared only after doReleaseAction, so the subclass can still use the listener while it
        // releases.
        viewAdsListener = null;
    }
}
