package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's Play licence-verification module (AppsFlyerLVL; not served on Maven
 * Central): not the real library. The AppsFlyer SDK calls checkLicense during init; like every
 * licence-server stand-in here it refuses: the listener gets a failure.
 */
public final class AppsFlyerLVL {

    /** The callback the SDK hands to checkLicense. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        if (listener != null) {
            listener.onLvlFailure(new IllegalStateException("no licence server: licence check refused"));
        }
    }
}
