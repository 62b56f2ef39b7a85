/*
 * Plugs Int into NumberDefaultAdapter: defaultNumber gives 0 and parseNumber reads the element
 * through Gson's asInt.
 */
package com.evvozo.facee.did.gson

import com.google.gson.JsonElement

class IntegerDefault0Adapter(clazz: Class<*>?) : NumberDefaultAdapter<Int>(clazz) {

    private val defaultValue: Int = 0

    override fun defaultNumber(): Int {
        return this.defaultValue
    }

    override fun parseNumber(json: JsonElement): Int {
        return json.asInt
    }

}
