package com.dordeno.jallarix.ads.ads;

import android.app.Activity;
import android.view.View;

import com.dordeno.jallarix.ads.listener.AdShowListener;
import com.dordeno.jallarix.ads.listener.SplashAdsListener;

public interface SplashAds extends BaseAds<SplashAdsListener> {
    boolean showAd(Activity activity, AdShowListener listener);

    /** A full-screen splash ad has no view of its own and gives null. */
    default View getAdView() {
        return null;
    }
}
