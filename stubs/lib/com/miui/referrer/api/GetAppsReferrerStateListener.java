package com.miui.referrer.api;

/** Stand-in for Xiaomi's GetApps install-referrer API (not served on Maven Central): not the real library. */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
