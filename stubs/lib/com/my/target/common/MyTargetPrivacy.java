// Stand-in for the myTarget SDK: not the real SDK. Only the consent call.
package com.my.target.common;

public class MyTargetPrivacy {
    private static Boolean userConsent;

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static Boolean getUserConsent() {
        return userConsent;
    }
}
