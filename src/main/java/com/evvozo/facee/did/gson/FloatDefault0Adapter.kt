/*
 * Plugs Float into NumberDefaultAdapter: defaultNumber gives 0.0f and parseNumber reads the
 * element through Gson's asFloat.
 */
package com.evvozo.facee.did.gson

import com.google.gson.JsonElement

class FloatDefault0Adapter(clazz: Class<*>?) : NumberDefaultAdapter<Float?>(clazz) {

    private val defaultValue: Float = 0.0f

    override fun defaultNumber(): Float {
        return this.defaultValue
    }

    override fun parseNumber(json: JsonElement): Float {
        return json.asFloat
    }

}
