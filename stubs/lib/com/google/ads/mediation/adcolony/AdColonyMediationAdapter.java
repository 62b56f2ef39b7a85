// Stand-in for the AdColony mediation adapter of Google Mobile Ads: not the real SDK.
// Only the members this app calls: the app options that carry the privacy consent.
package com.google.ads.mediation.adcolony;

public class AdColonyMediationAdapter {
    private static final AdColonyAppOptions APP_OPTIONS = new AdColonyAppOptions();

    public static AdColonyAppOptions getAppOptions() {
        return APP_OPTIONS;
    }
}
