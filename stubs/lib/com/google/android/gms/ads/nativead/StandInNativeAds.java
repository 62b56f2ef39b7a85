// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK.
// Only the members this app calls; it "loads" a plain placeholder ad and reports the callbacks.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.ResponseInfo;

/** Lets the stand-in's AdLoader build native ads. */
public final class StandInNativeAds {
    private StandInNativeAds() {
    }

    public static NativeAd create(ResponseInfo info, boolean customMuteThisAd, AdListener listener) {
        NativeAd ad = new NativeAd(info, customMuteThisAd);
        ad.adListener = listener;
        return ad;
    }
}
