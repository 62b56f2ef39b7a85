// Stand-in for the IronSource mediation SDK: not the real SDK. Only the consent call.
package com.ironsource.mediationsdk;

public class IronSource {
    private static Boolean consent;

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static Boolean getConsent() {
        return consent;
    }
}
