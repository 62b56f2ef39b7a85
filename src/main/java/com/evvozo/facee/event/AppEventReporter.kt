/*
 * Sends analytics events through UserBehaviourRouterMgr's key-value call. Each helper names its
 * event and builds a map from its pairs.
 */
package com.evvozo.facee.event

import com.evvozo.facee.router.UserBehaviourRouterMgr

/**
 * App events sent to UserBehaviourRouterMgr.onKVEvent, one fixed event name each.
 */
object AppEventReporter {

    /**
     * hashMapOf keeps the last value when a key is repeated.
     */
    private fun send(event: String, vararg params: Pair<String, String?>) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(event, hashMapOf(*params))
    }

    /**
     * Passes the event name and map through unchanged, including a null map.
     */
    @JvmStatic
    fun reportEventDirect(eventKey: String, logMap: HashMap<String, out String?>?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(eventKey, logMap)
    }

    @JvmStatic
    fun reportAdUnlockPageShow(name: String?) = send("Ad_Unlock_Page_Show", "name" to name.orEmpty())

    @JvmStatic
    fun reportAdUnlockUnlockClick(name: String?) = send("Ad_Unlock_Unlock_Click", "name" to name.orEmpty())

    @JvmStatic
    fun reportAdUnlockAdFinish(name: String?) = send("Ad_Unlock_Ad_Finish", "name" to name.orEmpty())

    @JvmStatic
    fun reportBitmapCrash(msg: String) = send("Bitmap_Crash", "msg" to msg)

    @JvmStatic
    fun reportFlutterSettingClick(action: String) = send("Setting_Click", "action" to action)

    @JvmStatic
    fun reportLowMemoryStopAdConfig(level: String) = send("Low_Memory_Stop_Ad", "level" to level)

    /**
     * A null status is sent as the text "null", while a null title becomes an empty string.
     */
    @JvmStatic
    fun reportPushArrive(status: Any?, title: String?) =
        send("Push_Arrive", "status" to status.toString(), "title" to title.orEmpty())
}
