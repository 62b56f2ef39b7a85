package com.dordeno.jallarix.ads.views;

import android.content.Context;

import com.dordeno.jallarix.ads.entity.AdEntity;

/** The app's layout of a native ad. */
public interface AdViewInflater {
    NativeAdViewWrapper renderAd(Context context, int position, AdEntity adEntity);

    int getAdMediaAspectRatio(int position);

    void release();
}
