/*
 * Loads and shows one Google rewarded ad for a placement and passes each stage to the base class's
 * listeners. doLoadAdAction stores the loaded ad in rewardedAd, which isAdAvailable and
 * getCurAdResponseId read. showVideoAd plays that ad, and both ends of a show (dismissal or
 * failure to show) clear the field, so a new load is needed after each show. The rewarded flag is
 * reset per show and links the SDK's reward callback to the dismissal.
 */
package com.dordeno.jallarix.ads.xyadm;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dordeno.jallarix.ads.ads.AbsVideoAds;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.listener.VideoRewardListener;

/**
 * A rewarded ad of the Google Mobile Ads SDK. The reward listener hears once per show: true when
 * the user earned the reward, false when the ad closed without it.
 */
class XYADMVideoAds extends AbsVideoAds {
    private final boolean childDirected;
    private RewardedAd rewardedAd;
    /**
     * Set by the reward callback during a show and read on dismissal to decide whether a false
     * reward must still be sent.
     */
    private boolean rewarded;

    XYADMVideoAds(Context context, AdConfigParam param) {
        super(context, param);
        // A missing ads_age extra counts as 0, so the request is then child-directed; ads_age 14
        // gives false, 13 gives true.
        childDirected = param.placementInfo.extraInfo.getInt("ads_age", 0) <= 13;
    }

    @Override
    protected String getCurAdResponseId() {
        // Null while no ad is loaded; otherwise the response id parsed from the loaded ad's
        // response info.
        return rewardedAd != null ? MediationUtils.INSTANCE.parseAdResponseId(rewardedAd.getResponseInfo()) : null;
    }

    @Override
    public boolean isAdAvailable() {
        return rewardedAd != null;
    }

    @Override
    protected void doLoadAdAction() {
        if (adListener != null) {
            adListener.onAdStartLoad(AdPositionInfoParam.convertParam(param));
        }
        // The placement id comes decrypted from the config, and the request carries the
        // child-directed flag fixed at construction.
        RewardedAd.load(context, param.getDecryptPlacementId(),
                AdRequestFactory.createAdRequest(childDirected), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        // Captured once so the paid-event listener and the load report both
                        // describe this ad's response.
                        ResponseInfo info = ad.getResponseInfo();
                        // Each paid event becomes one revenue report; adListener is checked when
                        // the event fires, not at load time.
                        ad.setOnPaidEventListener(adValue -> {
                            if (adListener != null) {
                                AdImpressionRevenue revenue = new AdImpressionRevenue(2,
                                        MediationUtils.INSTANCE.parseMediationAdapterClassname(info),
                                        MediationUtils.INSTANCE.parseMediationAdapterType(info), param.adType);
                                revenue.setAdResponseId(MediationUtils.INSTANCE.parseAdResponseId(info));
                                revenue.setAdValueMicros(adValue.getValueMicros());
                                revenue.setPrecisionType(adValue.getPrecisionType());
                                revenue.setCurrencyCode(adValue.getCurrencyCode());
                                adListener.onAdImpressionRevenue(buildAdPosInfoParam(), revenue);
                            }
                        });
                        if (adListener != null) {
                            // getCurAdResponseId works here because rewardedAd was set just above;
                            // the detail falls back to "success" when the SDK gives no response
                            // info.
                            adListener.onAdLoaded(AdPositionInfoParam.convertParam(param, getCurAdResponseId(), 0),
                                    true, info != null ? info.toString() : "success");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // Drops any earlier ad, so isAdAvailable turns false after a failed
                        // reload.
                        rewardedAd = null;
                        if (adListener != null) {
                            adListener.onAdLoaded(AdPositionInfoParam.convertParam(param), false,
                                    XYADMInterstitialAds.errorMessage(error));
                        }
                    }
                });
    }

    @Override
    protected boolean showVideoAd(Activity activity) {
        // Read once so the availability check, the callbacks and the show all use the same ad even
        // if rewardedAd changes meanwhile.
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            // False tells the caller nothing was shown; no listener is called.
            return false;
        }
        // Cleared per show so a reward from an earlier show cannot suppress this show's false
        // report.
        rewarded = false;
        // Captured at show time, so replacing videoRewardListener during the show does not
        // redirect this show's reward reports.
        final VideoRewardListener rewardListener = videoRewardListener;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                adShowTimeMillis = System.currentTimeMillis();
                AdPositionInfoParam info = buildAdPosInfoParam();
                if (adListener != null) {
                    adListener.onVideoAdDisplay(info);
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
                // Cleared before the listeners run, so each of them already sees isAdAvailable as
                // false.
                rewardedAd = null;
                // Only when the reward callback never fired; a rewarded show has already reported
                // true and gets no second report.
                if (!rewarded && rewardListener != null) {
                    rewardListener.onVideoReward(info, false);
                }
                if (adListener != null) {
                    adListener.onVideoAdDismiss(info);
                }
                if (adShowListener != null) {
                    adShowListener.onAdDismissed(info);
                }
                // The show listener belongs to one show and is dropped at its end.
                adShowListener = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdPositionInfoParam info = buildAdPosInfoParam();
                // A failed show also uses up the ad; here the reward listener always hears false,
                // and adListener gets no dismissal call.
                rewardedAd = null;
                if (rewardListener != null) {
                    rewardListener.onVideoReward(info, false);
                }
                if (adShowListener != null) {
                    adShowListener.onAdDismissed(info);
                }
                adShowListener = null;
            }
        });
        if (adShowListener != null) {
            // Sent before ad.show, so it comes ahead of this show's callbacks.
            adShowListener.onAdShowBefore(buildAdPosInfoParam());
        }
        ad.show(activity, rewardItem -> {
            // Set before the listener call so the later dismissal sees the reward and skips the
            // false report.
            rewarded = true;
            if (rewardListener != null) {
                rewardListener.onVideoReward(buildAdPosInfoParam(), true);
            }
        });
        // True only means the show was started; its outcome arrives through the callbacks above.
        return true;
    }

    @Override
    protected void doReleaseAction() {
        rewardedAd = null;
    }
}
