package aiface

import android.content.Context
import android.content.SharedPreferences

/**
 * Cache of the AI face result URLs, kept in its own preferences file; init opens it.
 */
object AiFaceUrlCache {

    const val TAG = "AiFaceUrlCache"

    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences("ai_face_url_cache", Context.MODE_PRIVATE)
    }
}
