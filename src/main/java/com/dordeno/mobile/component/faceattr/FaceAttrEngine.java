/*
 * Singleton that creates native face-attribute handles and remembers which model file to load.
 * createHandle tries the custom model path when one is set, otherwise the default path. If the
 * custom model fails, it reports the failure, clears the custom path and retries with the default.
 * The other methods pass handles straight to QFaceAttr, and each handle is freed through
 * releaseHandle.
 */
package com.dordeno.mobile.component.faceattr;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common._AIEventReporter;
import com.dordeno.mobile.component.facelandmark.QEFaceClient;

class FaceAttrEngine {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public volatile static FaceAttrEngine instance;
    private volatile String customModelPath;
    /**
     * Default model, used when no custom path is set or the custom one fails to load.
     */
    volatile String modelPath;
    Context appContext;

    private FaceAttrEngine() {
    }

    static int getModuleId() {
        // Module id attached to every init-failure report from this engine.
        return 3;
    }

    static FaceAttrEngine getInstance() {
        if (instance == null) {
            synchronized (FaceAttrEngine.class) {
                if (instance == null) {
                    instance = new FaceAttrEngine();
                }
            }
        }
        return instance;
    }

    static long createHandle() {
        boolean isUseCustomModel;
        // A null or empty custom path means the default model is used.
        isUseCustomModel = !TextUtils.isEmpty(getInstance().customModelPath);
        String useModelPath;
        if (isUseCustomModel) {
            useModelPath = getInstance().customModelPath;
        } else {
            useModelPath = getInstance().modelPath;
        }
        long handle = QFaceAttr.XYAICreateHandler(QEFaceClient.getFaceModelPath(), useModelPath);
        // A zero handle means native creation failed; the report names the path that was tried.
        if (handle == 0) {
            _AIEventReporter.reportALGInitFail(FaceAttrEngine.getModuleId(), 1051, "init error", useModelPath);
        }
        // fall back to the default model if the custom one failed
        if (handle == 0 && isUseCustomModel) {
            useModelPath = getInstance().modelPath;
            // Clearing the custom path makes later calls go straight to the default model.
            getInstance().setCustomModelPath(null);
            handle = QFaceAttr.XYAICreateHandler(QEFaceClient.getFaceModelPath(), useModelPath);
            if (handle == 0) {
                _AIEventReporter.reportALGInitFail(FaceAttrEngine.getModuleId(), 1051, "init error", useModelPath);
            }
        }
        return handle;
    }

    /**
     * Builds a new native handle on every call rather than caching one.
     */
    public long getHandle() {
        return createHandle();
    }

    public void releaseHandle(long handle) {
        QFaceAttr.XYAIReleaseHandler(handle);
    }

    public FaceAttrInfo getFaceAttr(long handler, AIFrameInfo frameInfo) {
        return QFaceAttr.getFaceAttrFromBuffer(handler, frameInfo);
    }

    public FaceAttrInfo getFaceAttrFromPath(long handler, String path, float ratio) {
        return QFaceAttr.getFaceAttrFromPath(handler, path, ratio);
    }

    public void setCustomModelPath(String customModelPath) {
        this.customModelPath = customModelPath;
    }

}
