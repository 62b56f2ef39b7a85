// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK.
// Only the members this app calls; it "loads" a plain placeholder ad and reports the callbacks.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAds;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId, ResponseInfo info) {
        super(adUnitId, info);
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        StandInAds.request(adUnitId, request, new StandInAds.Result() {
            @Override
            public void onFilled(ResponseInfo info) {
                callback.onAdLoaded(new InterstitialAd(adUnitId, info));
            }

            @Override
            public void onFailed(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public void show(Activity activity) {
        showPlaceholder(activity, "Interstitial ad", null);
    }
}
