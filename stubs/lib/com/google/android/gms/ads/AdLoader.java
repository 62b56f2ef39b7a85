// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK.
// Only the members this app calls; it "loads" a plain placeholder ad and reports the callbacks.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.StandInNativeAds;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener loadedListener;
    private final AdListener adListener;
    private final NativeAdOptions options;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.loadedListener = builder.loadedListener;
        this.adListener = builder.adListener;
        this.options = builder.options;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Unlike the SDK, this stub fetches nothing over the network, and the request's contents never
     * change the outcome: a placeholder native ad is built without contacting any ad server.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        StandInAds.request(adUnitId, request, new StandInAds.Result() {
            @Override
            public void onFilled(ResponseInfo info) {
                loading = false;
                boolean mute = options != null && options.shouldRequestCustomMuteThisAd();
                NativeAd ad = StandInNativeAds.create(info, mute, adListener);
                if (loadedListener != null) {
                    loadedListener.onNativeAdLoaded(ad);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFailed(LoadAdError error) {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener loadedListener;
        private AdListener adListener;
        private NativeAdOptions options;

        /**
         * The context argument is ignored in this stub, while the SDK's builder uses it to create
         * the loader.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
