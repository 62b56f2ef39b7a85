// Stand-in for the Vungle mediation adapter of Google Mobile Ads: not the real SDK.
package com.vungle.mediation;

import com.vungle.warren.Vungle;

public class VungleConsent {
    private static Vungle.Consent consentStatus;
    private static String consentMessageVersion = "1.0.0";

    public static void updateConsentStatus(Vungle.Consent status, String messageVersion) {
        consentStatus = status;
        consentMessageVersion = messageVersion;
    }

    public static Vungle.Consent getCurrentVungleConsentStatus() {
        return consentStatus;
    }

    public static String getCurrentVungleConsentMessageVersion() {
        return consentMessageVersion;
    }
}
