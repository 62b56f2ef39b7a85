package com.evvozo.facee.did.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a number, giving defaultNumber() where the JSON has null, an empty string or something
 * that is no number.
 */
abstract class NumberDefaultAdapter<T>(protected val clazz: Class<*>?) : JsonDeserializer<T> {

    abstract fun defaultNumber(): T

    abstract fun parseNumber(json: JsonElement): T

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T {
        if (json == null || json.isJsonNull) return defaultNumber()
        if (json.isJsonPrimitive && json.asJsonPrimitive.isString && json.asString.isBlank()) return defaultNumber()
        return try {
            parseNumber(json)
        } catch (e: RuntimeException) {
            defaultNumber()
        }
    }
}
