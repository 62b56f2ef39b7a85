/*
 * Builds the AdMob request for each native load and chooses personalized or non-personalized ads
 * from the user's consent state.
 */
package com.dordeno.jallarix.ads.xyadm;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.dordeno.jallarix.ads.utils.VivaAdLog;

import app.consent.UserConsentManager;

class AdRequestFactory {
    static AdRequest createAdRequest(boolean childDirected) {

        AdRequest.Builder builder = new AdRequest.Builder();
        if (!UserConsentManager.isConsentGranted()) {
            Bundle extras = new Bundle();
            // Without consent, the network extra "npa" set to "1" asks AdMob for non-personalized
            // ads.
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            VivaAdLog.d("Admob personal ad is off");
        } else {
            VivaAdLog.d("Admob personal ad is on");
        }
        return builder.build();
    }
}
