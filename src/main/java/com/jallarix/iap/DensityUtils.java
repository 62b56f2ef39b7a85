/*
 * Converts dp to whole pixels with the system display density, rounding to nearest: 10dp at
 * density 2.75 gives 27.5 + 0.5, so 28px.
 */
package com.jallarix.iap;

import android.content.res.Resources;

public class DensityUtils {

    /**
     * dp to px
     */
    public static int dpToPx(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
