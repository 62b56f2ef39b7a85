package app.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.google.android.material.R;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Applies an elevation-based overlay color on top of the theme's surface color.
 */
public class ElevationOverlayProvider {

    /**
     * Theme values are read once at construction, so a theme change needs a new instance.
     */
    private final boolean enabled;

    private final int overlayColor;
    private final int surfaceColor;

    private final float density;

    public ElevationOverlayProvider(@NonNull Context context) {
        // Defaults to false, and both colors default to 0, when the theme lacks the attribute.
        enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);

        overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);

        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The candidate's alpha is forced to 255 first, so a translucent copy of the surface color
     * still matches.
     */
    private boolean isSurfaceColor(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
    }

    /**
     * Calculate elevation overlay alpha value from the given (Z) elevation of the view this overlay
     * is be applied to, and the density. The value is
     * alpha = (4.5 * ln(1 + z / density) + 2) / 100, capped at 1.
     *
     * @param elevation the elevation; 0 or less gives no overlay
     * @return calculated elevation overlay alpha value; range: [0, 1]
     */
    public float elevationToOverlayAlpha(float elevation) {
        // Guards the division and the log; non-positive input means no overlay.
        if (density <= 0 || elevation <= 0) {
            return 0;
        }

        // Converts pixels to dp. Example: 8px at density 2 is 4dp, and 4.5·ln(5)+2 ≈ 9.24, so
        // alpha ≈ 0.092.
        elevation /= density;

        float alpha = 4.5f * ((float) Math.log1p(elevation)) + 2f;
        return Math.min(alpha / 100f, 1f);
    }

    /**
     * Calculate elevation overlay alpha value from the given (Z) elevation of the view this
     * overlay is be applied to, and the density, and blend the elevation overlay color over
     * the given background color with that alpha.
     *
     * @param backgroundColor the original background color of the view this overlay is applied to
     * @param elevation       the elevation of the view which this overlay is applied to
     * @return the background color with the elevation overlay on top, keeping its original alpha
     */
    public int compositeOverlay(int backgroundColor, float elevation) {
        float alphaMultiplier = elevationToOverlayAlpha(elevation);
        int backgroundAlpha = Color.alpha(backgroundColor);

        // Blends on an opaque copy and then restores the original alpha, so the overlay tints the
        // color without changing its transparency.
        int opaqueBackgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 255);
        int compositedBackgroundColor = MaterialColors.layer(opaqueBackgroundColor, overlayColor, alphaMultiplier);
        return ColorUtils.setAlphaComponent(compositedBackgroundColor, backgroundAlpha);
    }

    /**
     * Applies {@link #overlayIfNeeded(int, float)} to the surface color for the given
     * {@code elevation}.
     *
     * @param elevation the elevation of the view which this overlay is applied to
     * @return the overlaid surface color, or the surface color if the overlay is not enabled
     */
    public int overlayForElevation(float elevation) {
        return overlayIfNeeded(surfaceColor, elevation);
    }

    /**
     * If the overlay is enabled and the given {@code backgroundColor} is surfaceColor, this will
     * return a {@code backgroundColor} with the elevation overlay color over it based on the
     * given {@code elevation}.
     *
     * @param backgroundColor the original background color of the view this overlay is applied to
     * @param elevation       the elevation of the view this overlay will be applied to
     * @return the overlaid color, or the given {@code backgroundColor} if the overlay is not
     * enabled or it is not surfaceColor
     */
    public int overlayIfNeeded(int backgroundColor, float elevation) {
        // Only the exact surface color (ignoring alpha) is tinted; any other color is returned
        // unchanged.
        if (enabled && isSurfaceColor(backgroundColor)) {
            return compositeOverlay(backgroundColor, elevation);
        }
        return backgroundColor;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
