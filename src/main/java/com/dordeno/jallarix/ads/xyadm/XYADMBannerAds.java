/*
 * Wraps one Google Mobile Ads AdView. Each load destroys the previous view and builds a fresh one
 * of getAdSize(). It wires that view's listener to viewAdsListener and then starts the request.
 * The SDK callbacks set and clear the loaded flag, which together with the current view gates
 * isAdAvailable and getAdView. Release destroys the view, and subclasses change only the size.
 */
package com.dordeno.jallarix.ads.xyadm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.dordeno.jallarix.ads.ads.AbsBannerAds;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

/** A banner of the Google Mobile Ads SDK. */
class XYADMBannerAds extends AbsBannerAds {
    /**
     * True when the placement's ads_age is 13 or less. Because the default is 0, a missing age
     * counts as well. The flag is passed into every request built here.
     */
    private final boolean childDirected;
    private AdView adView;
    private boolean loaded;

    XYADMBannerAds(Context context, AdConfigParam param) {
        super(context, param);
        childDirected = param.placementInfo.extraInfo.getInt("ads_age", 0) <= 13;
    }

    protected AdSize getAdSize() {
        return AdSize.BANNER;
    }

    /**
     * Callback info that carries the current view's response id when it has one; the show time
     * here is always 0.
     */
    private AdPositionInfoParam info() {
        String responseId = adView != null && adView.getResponseInfo() != null
                ? adView.getResponseInfo().getResponseId() : null;
        return AdPositionInfoParam.convertParam(param, responseId, 0);
    }

    @Override
    protected void doLoadAdAction() {
        // Destroys the old view first so that a reload does not leave the previous banner alive.
        if (adView != null) {
            adView.destroy();
        }
        // Cleared before the new request so that isAdAvailable stays false until this view reports
        // a load.
        loaded = false;
        AdView view = new AdView(context);
        view.setAdUnitId(param.getDecryptPlacementId());
        view.setAdSize(getAdSize());
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                if (viewAdsListener != null) {
                    viewAdsListener.onAdLoaded(info(), true, String.valueOf(view.getResponseInfo()));
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loaded = false;
                if (viewAdsListener != null) {
                    // A failed load reports info without a response id, together with the error
                    // formatted as JSON.
                    viewAdsListener.onAdLoaded(AdPositionInfoParam.convertParam(param), false,
                            XYADMInterstitialAds.errorMessage(error));
                }
            }

            @Override
            public void onAdImpression() {
                if (viewAdsListener != null) {
                    viewAdsListener.onAdImpression(info());
                }
            }

            @Override
            public void onAdClicked() {
                if (viewAdsListener != null) {
                    viewAdsListener.onAdClicked(info());
                }
            }
        });
        // Stored before loadAd so that info(), isAdAvailable and release act on this view once its
        // callbacks arrive.
        adView = view;
        if (viewAdsListener != null) {
            viewAdsListener.onAdStartLoad(AdPositionInfoParam.convertParam(param));
        }
        view.loadAd(AdRequestFactory.createAdRequest(childDirected));
    }

    @Override
    public boolean isAdAvailable() {
        return loaded && adView != null;
    }

    /** The loaded banner, taken off any parent it had. */
    @Override
    public View getAdView() {
        if (!isAdAvailable()) {
            return null;
        }
        // A View can have only one parent. The banner is detached here so the caller can add it to
        // a new container without an exception.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        return adView;
    }

    @Override
    protected void doReleaseAction() {
        // Destroys the view and resets the flag, so isAdAvailable and getAdView report nothing
        // until the next load.
        if (adView != null) {
            adView.destroy();
        }
        adView = null;
        loaded = false;
    }
}
