package com.dordeno.jallarix.common;

import android.util.Log;

/** The module's plain info log. */
public class LogUtilsV2 {
    private static final String TAG = "LogUtilsV2";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
