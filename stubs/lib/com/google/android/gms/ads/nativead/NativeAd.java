// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK.
// Only the members this app calls; it "loads" a plain placeholder ad and reports the callbacks.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A placeholder native ad: fixed texts, no images, no video. */
public class NativeAd {
    private final ResponseInfo responseInfo;
    private final boolean customMuteThisAdRequested;
    private MuteThisAdListener muteThisAdListener;
    OnPaidEventListener onPaidEventListener;
    com.google.android.gms.ads.AdListener adListener;
    private boolean destroyed;

    NativeAd(ResponseInfo responseInfo, boolean customMuteThisAdRequested) {
        this.responseInfo = responseInfo;
        this.customMuteThisAdRequested = customMuteThisAdRequested;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }

    /**
     * Headline, body and call to action are fixed strings here, where the SDK returns the loaded
     * ad's own assets.
     */
    public String getHeadline() {
        return "Sponsored";
    }

    public String getBody() {
        return "Placeholder ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    /**
     * Always null here, and images and media are always empty and without video, whatever the
     * SDK's ad would carry.
     */
    public Image getIcon() {
        return null;
    }

    public List<Image> getImages() {
        return new ArrayList<>();
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isCustomMuteThisAdEnabled() {
        return customMuteThisAdRequested;
    }

    public List<MuteThisAdReason> getMuteThisAdReasons() {
        if (!customMuteThisAdRequested) {
            return Collections.emptyList();
        }
        List<MuteThisAdReason> reasons = new ArrayList<>();
        // Both reasons are fixed in this stub; the SDK takes them from the ad response.
        reasons.add(new MuteThisAdReason("Not interested"));
        reasons.add(new MuteThisAdReason("Seen this ad multiple times"));
        return reasons;
    }

    public void muteThisAd(MuteThisAdReason reason) {
        if (muteThisAdListener != null) {
            muteThisAdListener.onAdMuted();
        }
    }

    public void setMuteThisAdListener(MuteThisAdListener listener) {
        this.muteThisAdListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
