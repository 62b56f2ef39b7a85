/*
 * Rewarded video base. showVideoAd tells the ad listener about every attempt with its
 * availability, then stores both listeners before the subclass shows.
 */
package com.dordeno.jallarix.ads.ads;

import android.app.Activity;
import android.content.Context;

import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.listener.AdShowListener;
import com.dordeno.jallarix.ads.listener.VideoAdsListener;
import com.dordeno.jallarix.ads.listener.VideoRewardListener;

public abstract class AbsVideoAds extends AbsFullScreenAds<VideoAdsListener> {
    protected VideoRewardListener videoRewardListener;

    protected AbsVideoAds(Context context, AdConfigParam param) {
        super(context, param);
    }

    protected abstract boolean showVideoAd(Activity activity);

    public boolean showVideoAd(Activity activity, AdShowListener showListener, VideoRewardListener rewardListener) {
        boolean available = activity != null && !activity.isFinishing() && isAdAvailable();
        if (adListener != null) {
            // Reported before the availability check, so a failed attempt is also seen, with
            // available set to false.
            adListener.onShowVideoAd(buildAdPosInfoParam(), available);
        }
        // An unavailable ad stops here, leaving the show and reward listeners unchanged.
        if (!available) {
            return false;
        }
        this.adShowListener = showListener;
        this.videoRewardListener = rewardListener;
        return showVideoAd(activity);
    }
}
