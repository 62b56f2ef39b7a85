/*
 * A native ad object that provides its loaded view.
 */
package com.dordeno.jallarix.ads.ads;

import android.view.View;

import com.dordeno.jallarix.ads.listener.NativeAdsListener;

public interface NativeAds extends BaseAds<NativeAdsListener> {
    View getAdView();
}
