package notification

import com.google.gson.Gson

/** Reads a push payload's JSON into its bean; null when the text is not that JSON. */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T? = try {
        gson.fromJson(json, type)
    } catch (e: Exception) {
        null
    }
}
