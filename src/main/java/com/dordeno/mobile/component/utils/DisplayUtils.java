/*
 * Converts dp to pixels by screen density; for example, 8dp at density 2.0 gives 16px.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;

public class DisplayUtils {
    public static float dpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
