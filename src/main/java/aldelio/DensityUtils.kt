/*
 * Converts dp to pixels. The density is cached from the first non-null context, and the system
 * density is used until then.
 */
package aldelio

import android.content.Context
import android.content.res.Resources

object DensityUtils {
    private var density = -1f;

    fun scaleDp(
        context: Context?,
        dp: Float
    ): Float {
        if (density < 0 && context != null) {
            density = context.resources.displayMetrics.density
        }
        val scale = if (density < 0) Resources.getSystem().displayMetrics.density else density
        return dp * scale
    }

    fun dpToPx(
        context: Context?,
        dp: Int
    ): Int {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5, then 5.
        return (scaleDp(context, dp.toFloat()) + 0.5f).toInt()
    }
}
