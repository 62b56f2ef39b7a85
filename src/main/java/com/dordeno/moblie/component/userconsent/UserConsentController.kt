package com.dordeno.moblie.component.userconsent

import android.app.Application

/** Hands the user's stored ad consent to the mediated ad networks when the ad client starts. */
object UserConsentController {
    fun init(app: Application) {
        UserConsentManager.scheduleConsentUpdate()
    }
}
