/*
 * Holds one banner record whose event text is parsed once into cached JSON to read an update flag,
 * while a replaceable group count decides whether a new tag shows.
 */
package com.evvozo.palette.bean

import java.io.Serializable

import org.json.JSONObject

/**
 * banner
 */
class PaletteBanner(
    val banner: String,
    val event: String,
    val expireTime: String,
    val groupCode: String,
    val icon: String,
    val intro: String,
    val model:String,
    val newcount: String,
    val orderNo: String,
    val platform: String,
    val publishTime: String,
    val showEditFlag: String,
    val showEditFlagGroup: String,
    val title: String,
    newCount:GroupNewCount?
) : Serializable {

    /**
     * Skipped by serialization, so a deserialized banner reparses its event text on first use.
     */
    @Transient
    private var eventJson: JSONObject? = null

    private fun parseEvent():JSONObject{
        if (eventJson == null){
            // Malformed event text falls back to an empty object, so later opt lookups return
            // defaults instead of throwing.
            eventJson = runCatching {
                val json = JSONObject(event)
                json
            }.getOrNull()?:JSONObject()
        }
        return eventJson!!
    }

    @Volatile
    @Transient
    var newCount:GroupNewCount? = newCount

    // 模板更新
    val showUpdate:Boolean
        get() {
            return try {
                val json = parseEvent()
                // The parameter may be a nested object or a string holding JSON; an unparsable
                // string throws, which the catch turns into false.
                val obj = json.optJSONObject("parameter") ?: JSONObject(parseEvent().optString("parameter"))
                obj.optInt("showUpdateFlag", 0) == 1
            }catch (e:Exception){
                false
            }
        }

    val showNewTag:Boolean
        get() {
            // A null count object or null count counts as 0, so 3 shows the tag and 0 does not.
            return (newCount?.newCount?:0)>0
        }
}
