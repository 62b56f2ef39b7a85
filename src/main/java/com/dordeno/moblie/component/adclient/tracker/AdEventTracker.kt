/*
 * Receives named analytics events with optional string parameters from the ad trackers.
 */
package com.dordeno.moblie.component.adclient.tracker

interface AdEventTracker {
    fun trackEvent(eventId: String, params: HashMap<String, String>?)
}
