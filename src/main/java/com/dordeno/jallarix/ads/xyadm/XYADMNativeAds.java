/*
 * Loads AdMob native ads for one configured slot and relays their lifecycle to the inherited
 * viewAdsListener. doLoadAdsAction builds an AdLoader wired to the loaded callback and a fresh
 * ImpressionAdListener; onNativeAdLoaded records and caches each ad and hands its response ID to
 * that listener for later click and impression reports. convertData creates the MediaView that
 * registerView binds, so convertData must run first. doReleaseAction destroys every recorded ad
 * and drops the loader, listeners and media view.
 */
package com.dordeno.jallarix.ads.xyadm;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dordeno.jallarix.ads.ads.AbsNativeAds;
import com.dordeno.jallarix.ads.entity.AdCloseReason;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdEntity;
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.entity.KeySignature;
import com.dordeno.jallarix.ads.utils.VivaAdLog;
import com.dordeno.jallarix.ads.views.AdViewInflater;
import com.dordeno.jallarix.ads.views.NativeAdViewWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class XYADMNativeAds extends AbsNativeAds<NativeAd> {
    /**
     * True when the "ads_age" extra is 13 or less; it is passed to AdRequestFactory on each load.
     */
    private final boolean childDirected;
    /**
     * Every ad delivered to onNativeAdLoaded, kept so that doReleaseAction can destroy them all.
     */
    private final List<NativeAd> loadedAds = new ArrayList<>();
    private AdLoader adLoader;
    private MediaView mediaView;


    @Override
    protected String getCurAdResponseId() {
        return null;
    }

    /**
     * Carries per-load state for reports: onNativeAdLoaded fills responseId, and impressionTime
     * stays 0 until the first impression, so a click before it reports 0.
     */
    private static class ImpressionAdListener extends AdListener {
        String responseId;
        long impressionTime = 0;
    }

    private ImpressionAdListener nativeListener = null;
    private NativeAd.OnNativeAdLoadedListener loadedListener = ad -> onNativeAdLoaded(ad);


    XYADMNativeAds(Context context, AdConfigParam adConfigParam, AdViewInflater adViewInflater) {
        super(context, adConfigParam, adViewInflater);
        // A missing key gives age 0, which counts as child-directed; 13 gives true, 14 false.
        // extraInfo must be non-null.
        childDirected = adConfigParam.placementInfo.extraInfo.getInt("ads_age", 0) <= 13;
    }

    private ImpressionAdListener createListener() {
        return new ImpressionAdListener() {
            @Override
            public void onAdClicked() {
                if (viewAdsListener != null) {
                    viewAdsListener.onAdClicked(AdPositionInfoParam.convertParam(param, responseId, impressionTime));
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                int errorCode = loadAdError.getCode();
                JSONObject resultMessage = new JSONObject();
                // If a put throws, e.g. on null response info, the keys already added stay and the
                // message is still logged and reported.
                try {
                    resultMessage.put("errCode", errorCode);
                    resultMessage.put("errMsg", loadAdError.getMessage());
                    resultMessage.put("responseInfo", loadAdError.getResponseInfo().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VivaAdLog.d("XYADMNativeAds === onAdFailedToLoad : " + resultMessage.toString());
                if (viewAdsListener != null) {
                    viewAdsListener.onAdLoaded(AdPositionInfoParam.convertParam(param), false, resultMessage.toString());
                }
            }

            @Override
            public void onAdImpression() {
                VivaAdLog.d("XYADMNativeAds === onAdImpression");
                impressionTime = System.currentTimeMillis();
                if (viewAdsListener != null) {
                    viewAdsListener.onAdImpression(AdPositionInfoParam.convertParam(param, responseId, impressionTime));
                }
            }
        };
    }

    /**
     * Falls back to 1 when no inflater is set; the result goes to NativeAdOptions as the requested
     * media aspect ratio.
     */
    private int getMediaAspectRatio() {
        if (inflater != null) {
            return inflater.getAdMediaAspectRatio(param.position);
        }
        return 1;
    }

    private void notifyAdClosed() {
        if (viewAdsListener != null) {
            viewAdsListener.onAdClosed(AdPositionInfoParam.convertParam(param));
        }
    }

    /**
     * Builds the revenue record from the response info captured at load time plus the paid value's
     * micros, precision and currency; the other constructor arguments are fixed.
     */
    private void notifyImpressionRevenue(ResponseInfo loadedAdsResponseInfo, AdPositionInfoParam info, AdValue adValue) {
        if (viewAdsListener != null) {
            AdImpressionRevenue revenue = new AdImpressionRevenue(
                            2
                            , MediationUtils.INSTANCE.parseMediationAdapterClassname(loadedAdsResponseInfo)
                            , MediationUtils.INSTANCE.parseMediationAdapterType(loadedAdsResponseInfo)
                            , 0
                    );
            revenue.setAdResponseId(
                    MediationUtils.INSTANCE.parseAdResponseId(loadedAdsResponseInfo)
            );
            revenue.setAdValueMicros(adValue.getValueMicros());
            revenue.setPrecisionType(adValue.getPrecisionType());
            revenue.setCurrencyCode(adValue.getCurrencyCode());
            viewAdsListener.onAdImpressionRevenue(info, revenue);
        }
    }

    private void onNativeAdLoaded(NativeAd nativeAd) {
        loadedAds.add(nativeAd);
        // Custom mute is requested in doLoadAdsAction, so muting this ad is reported to the
        // listener as a close.
        nativeAd.setMuteThisAdListener(() -> notifyAdClosed());
        if (adCache != null) {
            // The cache key comes from the slot configuration, not from the ad itself.
            adCache.cacheAd(KeySignature.generateKey(param), nativeAd);
        }
        String msgResponse = "success";
        ResponseInfo loadedAdsResponseInfo = nativeAd.getResponseInfo();
        // The ID goes only to the latest load's listener and only when response info exists;
        // otherwise reports carry a null ID.
        if (nativeListener != null && loadedAdsResponseInfo != null) {
            nativeListener.responseId = loadedAdsResponseInfo.getResponseId();
        }
        if (loadedAdsResponseInfo != null) {
            msgResponse = loadedAdsResponseInfo.toString();
        }
        VivaAdLog.d("XYADMNativeAds === onAdLoaded = " + msgResponse);
        AdPositionInfoParam info = AdPositionInfoParam.convertParam(param);
        // The position info is captured once here, so every paid event for this ad reports the
        // same snapshot and the response info from load time.
        nativeAd.setOnPaidEventListener(adValue -> notifyImpressionRevenue(loadedAdsResponseInfo, info, adValue));
        if (viewAdsListener != null) {
            viewAdsListener.onAdLoaded(AdPositionInfoParam.convertParam(param), true, msgResponse);
        }
    }

    private void handleCloseClick(NativeAd ad, View view) {
        if (viewAdsListener != null) {
            // Each mute reason's description becomes one AdCloseReason, keeping the SDK's order,
            // and the list goes to the listener with the position info.
            List<MuteThisAdReason> muteThisAdReasons = ad.getMuteThisAdReasons();
            List<AdCloseReason> reasons = new ArrayList<>();
            AdCloseReason reason;
            for (MuteThisAdReason muteThisAdReason : muteThisAdReasons) {
                reason = new AdCloseReason();
                reason.reason = muteThisAdReason.getDescription();
                reasons.add(reason);
            }
            viewAdsListener.onCloseBtnClick(AdPositionInfoParam.convertParam(param), reasons);
        }
    }

    @Override
    protected void doLoadAdsAction(int id) {
        // Without a context no new loader is built; a loader from an earlier call is then reused,
        // and after release none exists, so nothing loads.
        if (context != null) {
            VivaAdLog.d("XYADMNativeAds === doLoadAdsAction : " + param.getDecryptPlacementId());
            nativeListener = createListener();
            // Ads go to loadedListener and click, failure and impression events to nativeListener;
            // custom mute lets registerView enable the close button and handleCloseClick read
            // reasons.
            adLoader = new AdLoader.Builder(context, param.getDecryptPlacementId())
                    .forNativeAd(loadedListener)
                    .withAdListener(nativeListener)
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setMediaAspectRatio(getMediaAspectRatio())
                            .setRequestCustomMuteThisAd(true)
                            .build())
                    .build();
        }
        if (adLoader != null) {
            if (viewAdsListener != null) {
                viewAdsListener.onAdStartLoad(AdPositionInfoParam.convertParam(param));
            }
            adLoader.loadAd(AdRequestFactory.createAdRequest(childDirected));
        }
    }

    @Override
    protected void doReleaseAction() {
        try {
            if (!loadedAds.isEmpty()) {
                for (NativeAd ad : loadedAds) {
                    ad.destroy();
                }
            }
            loadedAds.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adLoader != null) {
            adLoader = null;
        }
        nativeListener = null;
        loadedListener = null;
        mediaView = null;
    }

    @Override
    public AdEntity convertData(Context context, NativeAd data) {
        if (data == null) {
            return null;
        }
        // Each text field falls back to an empty string when the ad lacks it, so AdEntity receives
        // no null text.
        String iconUrl = "";
        if (data.getIcon() != null && data.getIcon().getUri() != null) {
            iconUrl = data.getIcon().getUri().toString();
        }
        String title = "";
        if (data.getHeadline() != null) {
            title = data.getHeadline();
        }
        String descriptin = "";
        if (data.getBody() != null) {
            descriptin = data.getBody();
        }
        String callToAction = "";
        if (data.getCallToAction() != null) {
            callToAction = data.getCallToAction();
        }
        List<NativeAd.Image> images = data.getImages();
        String coverUrl = "";
        // The cover is the first image's URI; the catch covers a null image list, which leaves the
        // cover empty.
        try {
            if (!data.getImages().isEmpty() && data.getImages().get(0) != null) {
                if (data.getImages().get(0).getUri() != null) {
                    coverUrl = data.getImages().get(0).getUri().toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEntity adEntity = new AdEntity(coverUrl, iconUrl, descriptin, title, callToAction);
        if (data.getMediaContent() != null) {
            adEntity.setVideoAd(data.getMediaContent().hasVideoContent());
        }
        // A new MediaView is made on each conversion and stored for registerView, replacing any
        // earlier one.
        mediaView = new MediaView(context);
        adEntity.setMediaView(mediaView, 2, 1);
        return adEntity;
    }

    @Override
    public View registerView(NativeAd data, NativeAdViewWrapper contentView) {
        // Returns null when any input is missing; mediaView may still be null if convertData has
        // not run.
        if (context == null || data == null || contentView == null) {
            return null;
        }
        // Wraps the inflated layout in a NativeAdView and registers each asset view with it.
        NativeAdView adView = new NativeAdView(context);
        adView.addView(contentView.getAdView());
        adView.setMediaView(mediaView);
        adView.setBodyView(contentView.getDescriptionView());
        adView.setCallToActionView(contentView.getCallToActionView());
        adView.setImageView(contentView.getBgImageView());
        adView.setIconView(contentView.getIconView());
        adView.setHeadlineView(contentView.getTitleView());
        View closeBtn = contentView.getCloseBtn();
        if (closeBtn != null) {
            // The close button is clickable only when the ad allows custom mute; a click forwards
            // the mute reasons through handleCloseClick.
            closeBtn.setEnabled(data.isCustomMuteThisAdEnabled());
            closeBtn.setOnClickListener(v -> handleCloseClick(data, v));
        }
        //需切勿忽略下面这行代码
        adView.setNativeAd(data);
        return adView;
    }


}
