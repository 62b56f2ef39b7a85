// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK.
// Only the members this app calls; it "loads" a plain placeholder ad and reports the callbacks.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: after a filled load it holds a placeholder view and reports the impression. */
public class AdView extends FrameLayout {
    private String adUnitId;
    /**
     * The size defaults to BANNER here and loadAd never checks it, while the SDK's AdView has no
     * default size and throws IllegalStateException if size or unit id is unset.
     */
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /**
     * A later call simply replaces the id in this stub, where the SDK's AdView throws
     * IllegalStateException if the id is set twice.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        StandInAds.request(adUnitId, request, new StandInAds.Result() {
            @Override
            public void onFilled(ResponseInfo info) {
                if (destroyed) {
                    return;
                }
                responseInfo = info;
                removeAllViews();
                addView(StandInAds.placeholder(getContext(), "Banner ad"), new LayoutParams(-1, -1));
                setOnClickListener(v -> {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                });
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFailed(LoadAdError error) {
                if (!destroyed && adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (responseInfo != null && adListener != null) {
            adListener.onAdImpression();
            if (onPaidEventListener != null) {
                // Carries a fixed zero-micros USD value, not the earnings the SDK reports.
                onPaidEventListener.onPaidEvent(new AdValue(0, "USD", 0));
            }
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        adListener = null;
    }
}
