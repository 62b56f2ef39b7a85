/*
 * Public entry point for face landmarks. A synchronized, one-time init loads the native library,
 * sets up preferences, unpacks the models and records their directory in FaceLandmarkHolder.
 * createDetector rejects calls made before init. getModelPath hands the directory to other
 * components and returns null until init has run.
 */
package com.dordeno.mobile.component.facelandmark;

import android.content.Context;

import com.dordeno.mobile.component.common.AIComponentInit;
import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.AIPreferences;

public class FaceLandmarkSdk {
    private volatile static boolean initialized = false;

    public synchronized static void init(Context context) {
        if (initialized) return;
        AIComponentInit.init(context);
        FaceModels.loadNativeLib();
        // Must run before prepareModels, which stores the model version in preferences.
        AIPreferences.getInstance().init(context);
        FaceLandmarkHolder.getInstance().modelDir = FaceModels.prepareModels(context);
        FaceLandmarkHolder.getInstance().appContext = context.getApplicationContext();
        // Set last, so createDetector succeeds only after the model directory is recorded.
        initialized = true;
    }

    private static void ensureInitialized() {
        if (!initialized) {
            throw new AINoInitException();
        }
    }

    public static FaceLandmarkDetector createDetector(AIFaceCfg cfg) {
        ensureInitialized();
        return new FaceLandmarkDetector(cfg);
    }

    /**
     * No init check here; before init this returns the field's default null.
     */
    public static String getModelPath() {
        return FaceLandmarkHolder.getInstance().modelDir;
    }
}
