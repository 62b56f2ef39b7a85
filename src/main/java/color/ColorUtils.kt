package color

/**
 * Colour helpers for the status bar.
 */
object ColorUtils {

    /** True for a light colour (luminance above one half), on which dark icons stay readable. */
    @JvmStatic
    fun isLightColor(color: Int): Boolean = androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5
}
