/*
 * Interstitial ad base. The public showAd checks the activity and availability, stores the show
 * listener, and only then lets the subclass show.
 */
package com.dordeno.jallarix.ads.ads;

import android.app.Activity;
import android.content.Context;

import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.listener.AdShowListener;
import com.dordeno.jallarix.ads.listener.InterstitialAdsListener;

public abstract class AbsInterstitialAds extends AbsFullScreenAds<InterstitialAdsListener> {

    protected AbsInterstitialAds(Context context, AdConfigParam param) {
        super(context, param);
    }

    /** A loaded ad that has not been shown yet and has not expired. */
    public abstract boolean isValid();

    protected abstract boolean showAd(Activity activity);

    public boolean showAd(Activity activity, AdShowListener listener) {
        // A null or finishing activity, or an ad that is not ready, returns false without storing
        // the listener.
        if (activity == null || activity.isFinishing() || !isAdAvailable()) {
            return false;
        }
        // Stored before the subclass shows, so callbacks fired during the show reach it.
        this.adShowListener = listener;
        return showAd(activity);
    }
}
