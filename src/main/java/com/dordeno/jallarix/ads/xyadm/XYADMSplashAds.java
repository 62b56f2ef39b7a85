/*
 * Loads and shows one Google Mobile Ads app-open ad. A successful load stores the ad and its load
 * time and sets isAdReady. Availability then requires the flag, the ad and an age under four
 * hours. Showing installs callbacks that report each stage both to the splash listener and to the
 * base class's own handlers. A dismissal, a failed show or a release clears the ad and the flag.
 */
package com.dordeno.jallarix.ads.xyadm;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dordeno.jallarix.ads.ads.AbsSplashAds;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

/** An app-open ad of the Google Mobile Ads SDK. A loaded ad expires after four hours. */
class XYADMSplashAds extends AbsSplashAds {
    /**
     * Four hours is 14,400,000 ms. An ad loaded 3 h 59 min ago is available, and one loaded
     * exactly 4 h ago is not.
     */
    private static final long EXPIRE_MILLIS = 4 * 60 * 60 * 1000L;

    private final boolean childDirected;
    private AppOpenAd appOpenAd;
    private long loadedTime;

    XYADMSplashAds(Context context, AdConfigParam param) {
        super(context, param);
        // True when ads_age is 13 or less, with a missing age read as 0. It is passed into each
        // request built here.
        childDirected = param.placementInfo.extraInfo.getInt("ads_age", 0) <= 13;
    }

    @Override
    protected String getCurAdResponseId() {
        return appOpenAd != null ? MediationUtils.INSTANCE.parseAdResponseId(appOpenAd.getResponseInfo()) : null;
    }

    @Override
    public boolean isAdAvailable() {
        // All three conditions must hold, so the ad is unavailable after a failure, a dismissal or
        // a release and once the four hours are up.
        return isAdReady && appOpenAd != null && System.currentTimeMillis() - loadedTime < EXPIRE_MILLIS;
    }

    @Override
    public void doLoadAdAction() {
        if (splashAdsListener != null) {
            splashAdsListener.onAdStartLoad(AdPositionInfoParam.convertParam(param));
        }
        AppOpenAd.load(context, param.getDecryptPlacementId(), AdRequestFactory.createAdRequest(childDirected),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // State is set before the splash listener is told, so a handler of
                        // onAdLoaded already sees the ad as available.
                        appOpenAd = ad;
                        loadedTime = System.currentTimeMillis();
                        isAdReady = true;
                        if (splashAdsListener != null) {
                            splashAdsListener.onAdLoaded(AdPositionInfoParam.convertParam(param, getCurAdResponseId(), 0),
                                    true, String.valueOf(ad.getResponseInfo()));
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load also drops any earlier ad and clears the ready flag.
                        appOpenAd = null;
                        isAdReady = false;
                        if (splashAdsListener != null) {
                            splashAdsListener.onAdLoaded(AdPositionInfoParam.convertParam(param), false,
                                    XYADMInterstitialAds.errorMessage(error));
                        }
                    }
                });
    }

    @Override
    protected boolean showAd(Activity activity) {
        // A local copy, so the show uses this ad even if the field is cleared meanwhile; with no
        // ad held the show is refused.
        AppOpenAd ad = appOpenAd;
        if (ad == null) {
            return false;
        }
        // The callbacks are set before show() so that no event of this show is missed.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                adShowTimeMillis = System.currentTimeMillis();
                AdPositionInfoParam info = buildAdPosInfoParam();
                if (splashAdsListener != null) {
                    splashAdsListener.onAdDisplay(info);
                }
                // onAdDisplayed needs no qualifier because the SDK callback class has no method of
                // that name, so the call reaches the enclosing ad.
                onAdDisplayed(info);
            }

            @Override
            public void onAdImpression() {
                AdPositionInfoParam info = buildAdPosInfoParam();
                if (splashAdsListener != null) {
                    splashAdsListener.onAdImpression(info);
                }
                // Qualified because an unqualified onAdImpression here would call the callback's
                // own method again instead of the ad's handler.
                XYADMSplashAds.this.onAdImpression(info);
            }

            @Override
            public void onAdClicked() {
                AdPositionInfoParam info = buildAdPosInfoParam();
                if (splashAdsListener != null) {
                    splashAdsListener.onAdClicked(info);
                }
                // Qualified for the same reason: FullScreenContentCallback has its own
                // onAdClicked.
                XYADMSplashAds.this.onAdClicked(info);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdPositionInfoParam info = buildAdPosInfoParam();
                // The ad and the flag are cleared before listeners run, so an app-open ad is not
                // shown twice and a reload can start clean.
                appOpenAd = null;
                isAdReady = false;
                if (splashAdsListener != null) {
                    splashAdsListener.onAdDismiss(info);
                }
                onAdDismissed(info);
            }

            // A failed show is reported exactly like a dismissal, so whatever waits for the splash
            // to end moves on either way.
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdPositionInfoParam info = buildAdPosInfoParam();
                appOpenAd = null;
                isAdReady = false;
                if (splashAdsListener != null) {
                    splashAdsListener.onAdDismiss(info);
                }
                onAdDismissed(info);
            }
        });
        // The base class hears that a show is starting before the SDK is asked to show.
        onAdShowBefore();
        ad.show(activity);
        // True means only that the show was started; a failure arrives later through
        // onAdFailedToShowFullScreenContent.
        return true;
    }

    @Override
    protected void doReleaseAction() {
        // Clearing both the ad and the flag makes isAdAvailable false until a new load succeeds.
        appOpenAd = null;
        isAdReady = false;
    }
}
