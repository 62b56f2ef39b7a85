/*
 * Puts smart-crop use behind a one-time initialize step that sets up the common engine, loads the
 * JNI library, prepares preferences and the model directory, and stores that path on the
 * SmartCropEngine singleton. The create methods throw AINoInitException until initialize has run.
 */
package com.dordeno.mobile.component.smarttrim;

import android.content.Context;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.AIPreferences;
import com.dordeno.mobile.component.common.EngineCore;

public class SmartCropFactory {

    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }

        EngineCore.init(context);
        SmartCropModelLoader.loadNativeLibrary();
        // Preferences must be ready before prepareModelPath, because that method reads and writes
        // the stored model version.
        AIPreferences.getInstance().init(context);
        String engineModelPath = SmartCropModelLoader.prepareModelPath(context);
        SmartCropEngine.getInstance().modelPath = engineModelPath;

        // The flag is set last, so an exception in an earlier step leaves the factory
        // uninitialized and a later call repeats every step.
        initialized = true;
    }

    private static void checkInitialized() {
        if (!initialized) {
            throw new AINoInitException();
        }
    }

    /**
     * 普通智能裁剪
     * @return
     */
    public static SmartCrop createSmartCrop() {
        checkInitialized();
        return new SmartCrop();
    }

    /**
     * 多目标
     * @param enable_person
     * @param enable_face
     * @param enable_objects
     * @return
     */
    public static SmartCropMulti createSmartCropMulti(boolean enable_person, boolean enable_face, boolean enable_objects) {
        checkInitialized();
        return new SmartCropMulti(enable_person, enable_face, enable_objects);
    }

    private static volatile boolean initialized;
}
