/*
 * Receives named events, each with string key-value parameters in a HashMap.
 */
package com.dordeno.mediasource.link

interface LinkEventListener {
    fun onEvent(eventId: String, paramMap: HashMap<String, String>)
}
