/*
 * Holds one group's server fields and a mutable new-item count, and derives display flags from
 * them. The event string is parsed lazily into one cached JSON object. Both showUpdate and
 * updateFlagIconUrl read its "parameter" entry, which may be a nested object or a JSON-encoded
 * string.
 */
package com.evvozo.palette.bean

import java.io.Serializable
import org.json.JSONObject

class GroupInfo(
    val banner: String,
    val event: String,
    val expireTime: String,
    val groupCode: String,
    val icon: String,
    val intro: String,
    val model: String,
    val newcount: String,
    val orderNo: String,
    val platform: String,
    val publishTime: String,
    val showEditFlag: String,
    val showEditFlagGroup: String,
    val title: String,
    newCount: GroupNewCount?
) : Serializable {

    @Transient
    private var eventObject: JSONObject? = null

    /**
     * Parses event once and caches it; unparseable text yields an empty object, so callers never
     * get null.
     */
    private fun parseEvent(): JSONObject {
        eventObject?.let {
            return it
        }

        eventObject = runCatching {
            JSONObject(event)
        }.getOrNull() ?: JSONObject()


        return eventObject!!
    }

    /**
     * Transient, so a deserialized copy starts null and showNewTag reads false until the count is
     * set again.
     */
    @Volatile
    @Transient
    var newCount: GroupNewCount? = newCount

    val showNewTag: Boolean get() {
        return (newCount?.newCount ?: 0) > 0
    }


    val showUpdate: Boolean get() {
        return try {
            val jsonExt = parseEvent().optJSONObject("parameter") ?: JSONObject(parseEvent().optString("parameter"))
            return jsonExt.optInt("showUpdateFlag", 0) == 1
        }catch (e: Exception){
           false
        }
    }

    val updateFlagIconUrl: String get() {
        return try {
            val jsonExt = parseEvent().optJSONObject("parameter") ?: JSONObject(parseEvent().optString("parameter"))
            return jsonExt.optString("updateFlagIconUrl", "")
        }catch (e: Exception){
            ""
        }
    }

}
