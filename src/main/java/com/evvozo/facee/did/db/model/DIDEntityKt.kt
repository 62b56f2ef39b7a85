/*
 * Defines the work-status strings and an extension that builds a key-value analytics event from a
 * DIDEntity's fields and sends it through UserBehaviourRouterMgr.
 */
@file:JvmName("DIDEntityKt")

package com.evvozo.facee.did.db.model

import com.evvozo.facee.router.UserBehaviourRouterMgr
import java.util.HashMap

const val WORKS_STATUS_PROCESSING = "processing"
const val WORKS_STATUS_SUCCESS = "success"
const val WORKS_STATUS_FAIL = "fail"

fun DIDEntity.postKeyEvent(eventName: String, applyValues: ((hashMap: HashMap<String, String>) -> Unit)? = null) {
    val hashMap = HashMap<String, String>().apply {
        put("page","cartoon")
        put("type", "aigc")
        put("language", language)
        put("voices", voiceId)
        put("styles", voiceStyle)
        put("word", text)
        put("word_count", text.length.toString())
        put("paidPackage", price)
        put("from", from)
        put("time", makeTime)
    }
    // Runs after the defaults are filled in, so the callback can add keys or overwrite any default
    // value before the event is sent.
    applyValues?.invoke(hashMap)
    UserBehaviourRouterMgr.getInstance().onKVEvent(eventName, hashMap)
}
