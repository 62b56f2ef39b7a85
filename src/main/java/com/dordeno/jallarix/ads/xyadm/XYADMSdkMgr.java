/*
 * Plugs the AdMob SDK into the global ad manager: every initSdk overload funnels into initAdmob,
 * which runs once, applies the under-age tag and starts MobileAds, and every getter returns null
 * until that has happened. Each getter then builds the slot configuration for its ad kind and
 * writes the stored age into its extras as "ads_age", which the native ad class reads to decide
 * whether requests are child-directed.
 */
package com.dordeno.jallarix.ads.xyadm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.dordeno.jallarix.ads.AbsAdGlobalMgr;
import com.dordeno.jallarix.ads.PlacementIdProvider;
import com.dordeno.jallarix.ads.ads.AbsBannerAds;
import com.dordeno.jallarix.ads.ads.AbsInterstitialAds;
import com.dordeno.jallarix.ads.ads.AbsNativeAds;
import com.dordeno.jallarix.ads.ads.AbsRewardInterAds;
import com.dordeno.jallarix.ads.ads.AbsSplashAds;
import com.dordeno.jallarix.ads.ads.AbsVideoAds;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.utils.VivaAdLog;
import com.dordeno.jallarix.ads.views.AdViewInflater;

public class XYADMSdkMgr extends AbsAdGlobalMgr.AdSdk {

    /**
     * Set right after MobileAds.initialize returns, not in its completion callback, so getters may
     * build ads before initialization has finished.
     */
    private boolean initialized = false;
    /**
     * Stays 0 unless extraProperty supplies an age, and 0 is treated as child-directed by both the
     * request tag and the native ad class.
     */
    private int adAge = 0;

    public XYADMSdkMgr(int providerId, PlacementIdProvider placementIdProvider,
                       AdViewInflater adViewInflater, Bundle extraProperty) {
        super(providerId, placementIdProvider, adViewInflater, extraProperty);
    }

    @Override
    protected void initSdk(Activity context) {
        initAdmob(context.getApplicationContext(), null);
    }

    @Override
    protected void initSdk(Activity context, InitCallBack initCallBack) {
        initAdmob(context.getApplicationContext(), initCallBack);
    }

    @Override
    protected void initSdk(Context context) {
        initAdmob(context.getApplicationContext(), null);
    }

    private void initAdmob(Context context, InitCallBack initCallBack) {
        // Repeat calls return at once, so a callback passed in a later call receives neither
        // timing nor completion reports.
        if (initialized) {
            return;
        }
        // Reads the age from the extra properties, giving 0 when the key is absent. The
        // under-age-of-consent tag is true for an age of 13 or under (as the ad objects' child
        // flag), false otherwise, and is set before initialize, so it applies to every request.
        // Without extraProperty, adAge stays 0 and no tag is set.
        if (extraProperty != null) {
            adAge = extraProperty.getInt("XYADM_app_age", 0);

            RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setTagForUnderAgeOfConsent(adAge <= 13
                            ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                            : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
        // The measured time covers only the initialize call itself; completion is reported
        // separately through onInitComplete.
        long ts = System.currentTimeMillis();
        MobileAds.initialize(context, initializationStatus -> onInitComplete(initCallBack,
                initializationStatus));
        long tsFinish = System.currentTimeMillis();
        VivaAdLog.d("admob init cost = " + (tsFinish - ts));

        if (initCallBack != null) {
            // Reports start, end and elapsed milliseconds of that call; for a call from 1000 to
            // 1040 ms it reports 1000, 1040 and 40.
            initCallBack.consumeInitTime(2, ts, tsFinish, tsFinish - ts);
        }
        initialized = true;
    }

    /**
     * Static, so it captures only the callback; it runs when MobileAds reports completion, which
     * may come after the getters are already usable.
     */
    private static void onInitComplete(InitCallBack initCallBack,
                                       InitializationStatus initializationStatus) {
        VivaAdLog.d("admob onInitializationComplete ");
        if (initCallBack != null) {
            initCallBack.onInitFinished(2);
        }
    }

    @Override
    public AbsVideoAds getVideoAds(Context context, int position) {
        if (!initialized) {
            return null;
        }
        AdConfigParam adConfigParam = getAdConfigParam(1, position);
        // Stamps the age into the configuration's extras, which must be non-null; XYADMNativeAds
        // reads it in its constructor, e.g. an age of 18 makes its requests non-child-directed.
        adConfigParam.placementInfo.extraInfo.putInt("ads_age", adAge);
        return new XYADMVideoAds(context, adConfigParam);
    }

    @Override
    public AbsVideoAds getVideoAds(Activity activity, int position) {
        if (!initialized) {
            return null;
        }
        AdConfigParam adConfigParam = getAdConfigParam(1, position);
        adConfigParam.placementInfo.extraInfo.putInt("ads_age", adAge);
        return new XYADMVideoAds(activity, adConfigParam);
    }

    @Override
    public AbsNativeAds getNativeAds(Context context, int position) {
        if (!initialized) {
            return null;
        }
        AdConfigParam adConfigParam = getAdConfigParam(0, position);
        adConfigParam.placementInfo.extraInfo.putInt("ads_age", adAge);
        // The shared inflater is handed over so the native ad can pick its media aspect ratio and
        // build its views.
        return new XYADMNativeAds(context, adConfigParam, inflater);
    }

    @Override
    public AbsInterstitialAds getInterstitialAds(Context context, int position) {
        if (!initialized) {
            return null;
        }
        AdConfigParam adConfigParam = getAdConfigParam(2, position);
        adConfigParam.placementInfo.extraInfo.putInt("ads_age", adAge);
        return new XYADMInterstitialAds(context, adConfigParam);
    }

    @Override
    public AbsSplashAds getSplashAds(Context context, int position) {
        if (!initialized) {
            return null;
        }
        AdConfigParam adConfigParam = getAdConfigParam(5, position);
        adConfigParam.placementInfo.extraInfo.putInt("ads_age", adAge);
        return new XYADMSplashAds(context, adConfigParam);
    }

    @Override
    public AbsRewardInterAds getRewardInterAds(Context context, int position) {
        if (!initialized) {
            return null;
        }
        AdConfigParam adConfigParam = getAdConfigParam(9, position);
        adConfigParam.placementInfo.extraInfo.putInt("ads_age", adAge);
        return new XYADMRewardInterAds(context, adConfigParam);
    }

    @Override
    public AbsBannerAds getBannerAds(Context context, int position) {
        if (!initialized) {
            return null;
        }
        AdConfigParam adConfigParam = getAdConfigParam(4, position);
        adConfigParam.placementInfo.extraInfo.putInt("ads_age", adAge);
        return new XYADMBannerAds(context,adConfigParam);
    }

    @Override
    public AbsBannerAds getMediumAds(Context context, int position) {
        if (!initialized) {
            return null;
        }
        AdConfigParam adConfigParam = getAdConfigParam(8, position);
        adConfigParam.placementInfo.extraInfo.putInt("ads_age", adAge);
        // Medium ads reuse the banner base type but take their own configuration and class.
        return new XYADMBannerMedium(context, adConfigParam);
    }
}
