/*
 * A rewarded interstitial that hands all of its work to an inner rewarded-video object built from
 * the same placement. Listeners go to both this object and the delegate, so the delegate's
 * callbacks reach the app. Availability, the response id, loading, showing and release all come
 * from the delegate, and the show and reward listeners are passed in at each show.
 */
package com.dordeno.jallarix.ads.xyadm;

import android.app.Activity;
import android.content.Context;

import com.dordeno.jallarix.ads.ads.AbsRewardInterAds;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.listener.VideoAdsListener;

/** A rewarded interstitial: loaded and shown like a rewarded ad of the same SDK. */
class XYADMRewardInterAds extends AbsRewardInterAds {
    private final XYADMVideoAds delegate;

    XYADMRewardInterAds(Context context, AdConfigParam param) {
        super(context, param);
        delegate = new XYADMVideoAds(context, param);
    }

    @Override
    public void setAdListener(VideoAdsListener listener) {
        super.setAdListener(listener);
        // Setting the listener on the delegate as well lets the delegate's load and show callbacks
        // reach the app listener.
        delegate.setAdListener(listener);
    }

    @Override
    protected String getCurAdResponseId() {
        return delegate.getCurAdResponseId();
    }

    @Override
    public boolean isAdAvailable() {
        return delegate.isAdAvailable();
    }

    @Override
    protected void doLoadAdAction() {
        delegate.doLoadAdAction();
    }

    @Override
    protected boolean showVideoAd(Activity activity) {
        // The base class holds this object's show and reward listeners, and they are handed over
        // at show time rather than stored in the delegate.
        return delegate.showVideoAd(activity, adShowListener, videoRewardListener);
    }

    @Override
    protected void doReleaseAction() {
        delegate.release();
    }
}
