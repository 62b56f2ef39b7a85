/*
 * Converts dp to pixels with the system display density, adding 0.5 so the int cast rounds to the
 * nearest pixel.
 */
package com.jallarix.iap;

import android.content.res.Resources;

public class DimenUtils {
    public static int dpToPx(float dp) {
        return (int) ((dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }
}
