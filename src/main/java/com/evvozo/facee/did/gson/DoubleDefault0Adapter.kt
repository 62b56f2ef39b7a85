/*
 * Plugs Double into NumberDefaultAdapter: defaultNumber gives 0.0 and parseNumber reads the
 * element through Gson's asDouble.
 */
package com.evvozo.facee.did.gson

import com.google.gson.JsonElement

class DoubleDefault0Adapter(clazz: Class<*>?) : NumberDefaultAdapter<Double?>(clazz) {

    private val defaultValue: Double = 0.0

    override fun defaultNumber(): Double {
        return this.defaultValue
    }

    override fun parseNumber(json: JsonElement): Double {
        return json.asDouble
    }

}
