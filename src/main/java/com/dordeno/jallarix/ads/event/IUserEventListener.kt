package com.dordeno.jallarix.ads.event

/** Receives the ad module's behaviour events. */
interface IUserEventListener {
    fun onEvent(key: String, params: HashMap<String, String>?)
}
