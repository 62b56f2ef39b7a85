/*
 * Public entry point for face attributes. A synchronized, one-time init loads the native library,
 * sets up preferences, unpacks the models and stores the results in FaceAttrHolder. createFaceAttr
 * refuses to run until then.
 */
package com.dordeno.mobile.component.faceattr;

import android.content.Context;

import com.dordeno.mobile.component.common.AIComponentInit;
import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.AIPreferences;

public class FaceAttrSdk {
    private volatile static boolean initialized = false;

    public synchronized static void init(Context context) {
        if (initialized) return;
        AIComponentInit.init(context);
        FaceAttrModels.loadNativeLib();
        // Preferences come before prepareModels, which reads and writes the stored model version
        // through them.
        AIPreferences.getInstance().init(context);
        FaceAttrHolder.getInstance().modelDir = FaceAttrModels.prepareModels(context);
        FaceAttrHolder.getInstance().appContext = context.getApplicationContext();
        // Set last, so the flag is true only after every setup step has returned.
        initialized = true;
    }

    private static void ensureInitialized() {
        if (!initialized) {
            throw new AINoInitException();
        }
    }

    /**
     * Throws AINoInitException if init has not completed.
     */
    public static AIFaceAttr createFaceAttr() {
        ensureInitialized();
        return new AIFaceAttr();
    }
}
