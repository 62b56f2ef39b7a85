/*
 * Declares the callbacks that take an event id with string parameters; only logEvent accepts a
 * null map.
 */
package com.dordeno.moblie.component.adclient.event

interface AdEventCallback {

    fun onEvent(eventId: String, params: HashMap<String, String>)

    fun logEventChecked(eventId: String, params: HashMap<String, String>)

    fun logEvent(eventId: String, params: HashMap<String, String>?)

}
