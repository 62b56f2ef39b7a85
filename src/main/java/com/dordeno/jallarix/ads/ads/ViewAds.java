/*
 * A banner-style ad object that provides its loaded view.
 */
package com.dordeno.jallarix.ads.ads;

import android.view.View;

import com.dordeno.jallarix.ads.listener.ViewAdsListener;

public interface ViewAds extends BaseAds<ViewAdsListener> {
    View getAdView();
}
