/*
 * Debug and error logging for the ad module under one tag, printed only after logging is switched
 * on.
 */
package com.dordeno.jallarix.ads.utils;

import android.util.Log;

/** The ad module's log; silent unless switched on. */
public final class VivaAdLog {
    private static final String TAG = "VivaAd";
    /**
     * Starts off, so nothing is logged until setCanOutputLog(true) is called.
     */
    private static boolean canOutputLog = false;

    private VivaAdLog() {
    }

    public static void setCanOutputLog(boolean canOutput) {
        canOutputLog = canOutput;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (canOutputLog) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (canOutputLog) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
