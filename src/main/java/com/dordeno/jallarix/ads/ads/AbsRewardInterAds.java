package com.dordeno.jallarix.ads.ads;

import android.content.Context;

import com.dordeno.jallarix.ads.entity.AdConfigParam;

/** A rewarded interstitial: shown and rewarded like a video ad. */
public abstract class AbsRewardInterAds extends AbsVideoAds {
    protected AbsRewardInterAds(Context context, AdConfigParam param) {
        super(context, param);
    }
}
