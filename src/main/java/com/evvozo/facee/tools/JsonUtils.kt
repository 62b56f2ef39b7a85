/*
 * Serializes any receiver to JSON with one shared Gson, returning null for a null receiver or a
 * thrown exception.
 */
package com.evvozo.facee.tools

import com.google.gson.Gson
import kotlin.jvm.JvmStatic

object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun Any?.toJson(): String? {
        if (this == null) {
            return null
        }
        try {
            return gson.toJson(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
