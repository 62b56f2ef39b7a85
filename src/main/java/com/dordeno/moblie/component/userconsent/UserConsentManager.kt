/*
 * Passes the consent flag read from app.consent.UserConsentManager to the AdColony, IronSource,
 * myTarget and Vungle ad SDKs. scheduleConsentUpdate queues the work on an RxJava IO thread, and
 * applyConsent updates each SDK in turn inside runSafely, so a throw from one SDK does not skip
 * the rest.
 */
package com.dordeno.moblie.component.userconsent

import io.reactivex.schedulers.Schedulers
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.ironsource.mediationsdk.IronSource
import com.my.target.common.MyTargetPrivacy
import com.vungle.mediation.VungleConsent
import com.vungle.warren.Vungle

object UserConsentManager {
    /**
     * Catches every Throwable, Errors included, and discards it.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun runSafely(run: () -> Unit) {
        try {
            run()
        } catch (throwable: Throwable) {
            // ignored
        }
    }

    private fun applyConsent(isConsentAllowed: Boolean) {
        runSafely {
            AdColonyMediationAdapter.getAppOptions().apply {
                setPrivacyFrameworkRequired("GDPR", true)
                // Encodes consent as "1" when allowed and "0" when not.
                setPrivacyConsentString(
                    "GDPR",
                    if (isConsentAllowed) "1" else "0"
                )
            }
        }
        runSafely {
            if (isConsentAllowed) {
                IronSource.setConsent(true)
            } else {
                IronSource.setConsent(false)
            }
        }
        runSafely {
            MyTargetPrivacy.setUserConsent(isConsentAllowed)
        }
        runSafely {
            VungleConsent.updateConsentStatus(
                if (isConsentAllowed) Vungle.Consent.OPTED_IN else Vungle.Consent.OPTED_OUT,
                VungleConsent.getCurrentVungleConsentMessageVersion()
            )
        }
    }

    private fun applyStoredConsent() {
        // The name is fully qualified because this object has the same simple name,
        // UserConsentManager.
        val isConsentAllowed = app.consent.UserConsentManager.isConsentGranted()
        applyConsent(isConsentAllowed)
    }

    fun scheduleConsentUpdate() {
        // Returns at once, and the SDK updates finish later on an IO thread.
        Schedulers.io().scheduleDirect { applyStoredConsent() }
    }

}
