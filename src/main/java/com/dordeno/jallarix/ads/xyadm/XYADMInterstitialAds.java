/*
 * Loads and shows one Google Mobile Ads interstitial. A load reports its start, then stores the ad
 * and its load time. It also attaches a paid-event listener that turns each paid event into an
 * impression-revenue report. Showing installs full-screen callbacks that forward display,
 * impression, click and dismiss to both the ad listener and the per-show listener. The stored ad
 * counts as valid for an hour after it loads and is dropped on dismiss, failed show or release, so
 * a dismissed ad is not reused. errorMessage also formats the load errors of the banner and splash
 * classes.
 */
package com.dordeno.jallarix.ads.xyadm;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dordeno.jallarix.ads.ads.AbsInterstitialAds;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.utils.VivaAdLog;

import org.json.JSONObject;

/** An interstitial of the Google Mobile Ads SDK. A loaded ad expires after an hour. */
class XYADMInterstitialAds extends AbsInterstitialAds {
    /**
     * One hour is 3,600,000 ms. Because the test is strictly less than, an ad loaded 59 minutes
     * ago is valid and one loaded 60 minutes ago is not.
     */
    private static final long EXPIRE_MILLIS = 60 * 60 * 1000L;

    private final boolean childDirected;
    private InterstitialAd interstitialAd;
    private long loadedTime;

    XYADMInterstitialAds(Context context, AdConfigParam param) {
        super(context, param);
        childDirected = param.placementInfo.extraInfo.getInt("ads_age", 0) <= 13;
    }

    @Override
    protected String getCurAdResponseId() {
        // Null while no ad is held; otherwise the response id read from the ad's response info.
        return interstitialAd != null ? MediationUtils.INSTANCE.parseAdResponseId(interstitialAd.getResponseInfo()) : null;
    }

    @Override
    public boolean isAdAvailable() {
        // Availability is the same as validity: an ad is held and it is under an hour old.
        return isValid();
    }

    @Override
    public boolean isValid() {
        return interstitialAd != null && System.currentTimeMillis() - loadedTime < EXPIRE_MILLIS;
    }

    @Override
    protected void doLoadAdAction() {
        if (adListener != null) {
            adListener.onAdStartLoad(AdPositionInfoParam.convertParam(param));
        }
        InterstitialAd.load(context, param.getDecryptPlacementId(),
                AdRequestFactory.createAdRequest(childDirected), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The ad and its time are stored before the listener runs, so a handler of
                        // onAdLoaded already sees the ad as available and can read its response
                        // id.
                        interstitialAd = ad;
                        loadedTime = System.currentTimeMillis();
                        // Captured once per loaded ad and reused by every paid event that ad later
                        // reports.
                        ResponseInfo info = ad.getResponseInfo();
                        // Each paid event becomes one revenue report. It carries the adapter class
                        // name and type, the response id, the value in micros, the precision and
                        // the currency, with info rebuilt at that moment.
                        ad.setOnPaidEventListener(adValue -> {
                            if (adListener != null) {
                                AdImpressionRevenue revenue = new AdImpressionRevenue(2,
                                        MediationUtils.INSTANCE.parseMediationAdapterClassname(info),
                                        MediationUtils.INSTANCE.parseMediationAdapterType(info), 2);
                                revenue.setAdResponseId(MediationUtils.INSTANCE.parseAdResponseId(info));
                                revenue.setAdValueMicros(adValue.getValueMicros());
                                revenue.setPrecisionType(adValue.getPrecisionType());
                                revenue.setCurrencyCode(adValue.getCurrencyCode());
                                adListener.onAdImpressionRevenue(buildAdPosInfoParam(), revenue);
                            }
                        });
                        VivaAdLog.d("XYADMInterstitialAds === onAdLoaded " + info);
                        if (adListener != null) {
                            // The success report carries the new response id, a show time of 0 and
                            // the response info as text, or "success" when there is none.
                            adListener.onAdLoaded(AdPositionInfoParam.convertParam(param, getCurAdResponseId(), 0),
                                    true, info != null ? info.toString() : "success");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load also drops any earlier ad, so isValid is false afterwards.
                        interstitialAd = null;
                        if (adListener != null) {
                            adListener.onAdLoaded(AdPositionInfoParam.convertParam(param), false, errorMessage(error));
                        }
                    }
                });
    }

    /**
     * Formats an error as JSON with errCode and errMsg. A load error that has response info gets
     * that text as well, so a plain code and message give two keys, such as
     * {"errCode":3,"errMsg":"..."}.
     */
    static String errorMessage(AdError error) {
        JSONObject json = new JSONObject();
        // JSONObject.put can throw the checked JSONException. If it does, the keys already added
        // are still returned.
        try {
            json.put("errCode", error.getCode());
            json.put("errMsg", error.getMessage());
            if (error instanceof LoadAdError && ((LoadAdError) error).getResponseInfo() != null) {
                json.put("responseInfo", ((LoadAdError) error).getResponseInfo().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected boolean showAd(Activity activity) {
        // A local copy, so the show goes ahead with this ad even if the field is cleared
        // meanwhile.
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            return false;
        }
        // The callbacks are set before show() so that no full-screen event of this show is missed.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // The show time is recorded when the ad actually takes the screen, not when show()
                // is called.
                adShowTimeMillis = System.currentTimeMillis();
                AdPositionInfoParam info = buildAdPosInfoParam();
                if (adListener != null) {
                    adListener.onAdDisplay(info);
                }
                if (adShowListener != null) {
                    adShowListener.onAdDisplayed(info);
                }
            }

            @Override
            public void onAdImpression() {
                AdPositionInfoParam info = buildAdPosInfoParam();
                if (adListener != null) {
                    adListener.onAdImpression(info);
                }
                if (adShowListener != null) {
                    adShowListener.onAdImpression(info);
                }
            }

            @Override
            public void onAdClicked() {
                AdPositionInfoParam info = buildAdPosInfoParam();
                if (adListener != null) {
                    adListener.onAdClicked(info);
                }
                if (adShowListener != null) {
                    adShowListener.onAdClicked(info);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdPositionInfoParam info = buildAdPosInfoParam();
                // Cleared before the listeners run, so a listener that checks availability or
                // starts a new load sees no stale ad.
                interstitialAd = null;
                if (adListener != null) {
                    adListener.onAdDismiss(info);
                }
                if (adShowListener != null) {
                    adShowListener.onAdDismissed(info);
                }
                // Dropped after the dismissal so that a later show with no new listener does not
                // call this one.
                adShowListener = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdPositionInfoParam info = buildAdPosInfoParam();
                interstitialAd = null;
                if (adShowListener != null) {
                    adShowListener.onAdDismissed(info);
                }
                adShowListener = null;
            }
        });
        if (adShowListener != null) {
            // The show listener hears onAdShowBefore before the SDK is asked to show.
            adShowListener.onAdShowBefore(buildAdPosInfoParam());
        }
        ad.show(activity);
        // True means only that the show was started; a failure arrives later through
        // onAdFailedToShowFullScreenContent.
        return true;
    }

    @Override
    protected void doReleaseAction() {
        interstitialAd = null;
    }
}
