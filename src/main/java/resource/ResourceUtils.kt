package resource

import androidx.annotation.StringRes
import com.evvozo.facee.common.AppContext

/**
 * App string lookups for code that has no Context at hand (view models).
 */
object ResourceUtils {
    @JvmStatic
    fun getString(@StringRes id: Int): String = AppContext.getContext().getString(id)

    /** The text itself, or the fallback when the text is null or blank. */
    @JvmStatic
    fun getStringOr(text: String?, default: String): String = if (text.isNullOrBlank()) default else text
}
