/*
 * Logs every AI algorithm init failure and forwards it as AI_ALG_Init_Fail to the one listener the
 * app set; a later setListener replaces it and null stops forwarding.
 */
package com.dordeno.mobile.component.common;

import android.util.Log;

/**
 * Reports AI component failures. Listeners set by the app receive them; they are logged always.
 */
public class _AIEventReporter {
    public interface Listener {
        void onEvent(String name, int aiType, int errCode, String msg, String modelPath);
    }

    private static final String TAG = "AIEventReporter";
    private static volatile Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void reportALGInitFail(int aiType, int errCode, String msg, String modelPath) {
        Log.w(TAG, "ALG init fail type=" + aiType + " code=" + errCode + " " + msg + " model=" + modelPath);
        // Reading the volatile field once means a concurrent setListener(null) cannot clear it
        // between the null check and the call.
        Listener l = listener;
        if (l != null) {
            l.onEvent("AI_ALG_Init_Fail", aiType, errCode, msg, modelPath);
        }
    }
}
