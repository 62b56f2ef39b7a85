/*
 * Plugs Long into NumberDefaultAdapter: defaultNumber gives 0L and parseNumber reads the element
 * through Gson's asLong.
 */
package com.evvozo.facee.did.gson

import com.google.gson.JsonElement

class LongDefault0Adapter(clazz: Class<*>?) : NumberDefaultAdapter<Long?>(clazz) {

    private val defaultValue: Long = 0L

    override fun defaultNumber(): Long {
        return defaultValue
    }

    override fun parseNumber(json: JsonElement): Long {
        return json.asLong
    }

}
