// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK.
// Only the members this app calls; it "loads" a plain placeholder ad and reports the callbacks.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdValue;

/** Holds the app's ad layout; the impression is reported when it reaches a window. */
public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private View callToActionView;
    private boolean impressionReported;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setBodyView(View view) {
    }

    public void setImageView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setHeadlineView(View view) {
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> {
                if (ad.adListener != null) {
                    ad.adListener.onAdClicked();
                }
            });
        }
        if (isAttachedToWindow()) {
            reportImpression();
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (nativeAd == null || impressionReported || nativeAd.isDestroyed()) {
            return;
        }
        impressionReported = true;
        if (nativeAd.adListener != null) {
            nativeAd.adListener.onAdImpression();
        }
        if (nativeAd.onPaidEventListener != null) {
            nativeAd.onPaidEventListener.onPaidEvent(new AdValue(0, "USD", 0));
        }
    }

    public void destroy() {
        nativeAd = null;
    }
}
