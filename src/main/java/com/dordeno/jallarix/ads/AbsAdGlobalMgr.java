/*
 * Keeps the one registered manager and lets ad code find an SDK by provider id. Each constructed
 * subclass stores itself in a static field, so the most recently constructed one is used.
 * findAdSdk and both init methods loop over the list that the subclass returns. AdSdk builds each
 * ad's AdConfigParam by merging its placement ids with the server config from AdParamMgr.
 */
package com.dordeno.jallarix.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dordeno.jallarix.ads.ads.AbsBannerAds;
import com.dordeno.jallarix.ads.ads.AbsInterstitialAds;
import com.dordeno.jallarix.ads.ads.AbsNativeAds;
import com.dordeno.jallarix.ads.ads.AbsRewardInterAds;
import com.dordeno.jallarix.ads.ads.AbsSplashAds;
import com.dordeno.jallarix.ads.ads.AbsVideoAds;
import com.dordeno.jallarix.ads.ads.ViewAds;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdPlacementInfo;
import com.dordeno.jallarix.ads.views.AdViewInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's ad SDKs. The app's one subclass is registered on creation; ad clients find an SDK by
 * its provider id through it.
 */
public abstract class AbsAdGlobalMgr {

    /**
     * Volatile, so a manager stored on one thread is seen by findAdSdk on another; it is null
     * until a subclass is constructed.
     */
    private static volatile AbsAdGlobalMgr current;

    protected AbsAdGlobalMgr() {
        // The base constructor runs before the subclass constructor body, so the instance is
        // stored before the subclass fields are set; a later instance replaces this one.
        current = this;
    }

    /**
     * Called on every findAdSdk call and on every init loop.
     */
    public abstract List<AdSdk> getSdkListInitInMainActivity();

    /** The SDK whose provider id is given, or null when none is configured. */
    public static AdSdk findAdSdk(int providerId) {
        // Reads the field once, so the null check and the loop below use the same manager even if
        // another one is stored meanwhile.
        AbsAdGlobalMgr mgr = current;
        if (mgr == null) {
            return null;
        }
        for (AdSdk sdk : mgr.getSdkListInitInMainActivity()) {
            // The first SDK in list order wins when two SDKs share a provider id.
            if (sdk.providerId == providerId) {
                return sdk;
            }
        }
        return null;
    }

    public void initSdkInLauncherActivity(Activity activity, AdSdk.InitCallBack initCallBack) {
        for (AdSdk sdk : getSdkListInitInMainActivity()) {
            // A null callback selects the one-argument initSdk overload, so the SDK reports no
            // init timing.
            if (initCallBack != null) {
                sdk.initSdk(activity, initCallBack);
            } else {
                sdk.initSdk(activity);
            }
        }
    }

    public void initSdkInApplication(Context context) {
        for (AdSdk sdk : getSdkListInitInMainActivity()) {
            sdk.initSdk(context);
        }
    }

    public abstract static class AdSdk {

        public interface InitCallBack {
            void consumeInitTime(int providerId, long startTime, long endTime, long cost);

            void onInitFinished(int providerId);
        }

        protected final int providerId;
        protected final PlacementIdProvider placementIdProvider;
        protected final AdViewInflater inflater;
        protected final Bundle extraProperty;

        protected AdSdk(int providerId, PlacementIdProvider placementIdProvider,
                        AdViewInflater inflater, Bundle extraProperty) {
            this.providerId = providerId;
            this.placementIdProvider = placementIdProvider;
            this.inflater = inflater;
            this.extraProperty = extraProperty;
        }

        public int getProviderId() {
            return providerId;
        }

        protected abstract void initSdk(Activity context);

        protected abstract void initSdk(Activity context, InitCallBack initCallBack);

        protected abstract void initSdk(Context context);

        /** The position's config for this provider: its ad unit ids, type and interval. */
        protected AdConfigParam getAdConfigParam(int adType, int position) {
            AdPlacementInfo info = placementIdProvider != null
                    ? placementIdProvider.getPlacementInfo(position, adType) : null;
            if (info == null) {
                info = new AdPlacementInfo(new ArrayList<>(), new Bundle());
            }
            if (info.placementIdList == null) {
                info.placementIdList = new ArrayList<>();
            }
            if (info.extraInfo == null) {
                info.extraInfo = new Bundle();
            }
            AdConfigParam param = new AdConfigParam(providerId, position, info);
            int configuredType = AdParamMgr.getAdType(position);
            // The server's type overrides the requested one. For example, a request for type 2 at
            // a position configured as 4 gets 4, and a position with no config (-1) keeps 2.
            param.adType = configuredType != -1 ? configuredType : adType;
            // 0 when the server has no config for the position.
            param.intervalTime = AdParamMgr.getIntervalTime(position);
            return param;
        }

        /**
         * Each base getter returns null, meaning this provider offers no ad of that kind;
         * BaseAdClient.obtainAds then caches nothing and returns null.
         */
        public AbsVideoAds getVideoAds(Context context, int position) {
            return null;
        }

        public AbsVideoAds getVideoAds(Activity activity, int position) {
            return null;
        }

        public AbsNativeAds getNativeAds(Context context, int position) {
            return null;
        }

        public AbsInterstitialAds getInterstitialAds(Context context, int position) {
            return null;
        }

        public AbsSplashAds getSplashAds(Context context, int position) {
            return null;
        }

        public AbsRewardInterAds getRewardInterAds(Context context, int position) {
            return null;
        }

        public AbsBannerAds getBannerAds(Context context, int position) {
            return null;
        }

        public AbsBannerAds getMediumAds(Context context, int position) {
            return null;
        }

        public ViewAds getNativeBannerAds(Context context, int position) {
            return null;
        }
    }
}
