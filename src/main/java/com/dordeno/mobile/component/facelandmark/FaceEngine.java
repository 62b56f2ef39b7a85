/*
 * Holds the process-wide landmark settings in one lazily created singleton: a default model path,
 * an optional custom model path and a context. It also creates native landmark handles from these
 * settings. Handle creation prefers the custom path when it is non-empty. If native init fails on
 * that path, the failure is reported, the custom path is cleared for all later callers, and init
 * is retried once with the default path. Frame processing and version queries pass straight to
 * QFaceLandmark.
 */
package com.dordeno.mobile.component.facelandmark;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIBaseConfig;
import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common._AIEventReporter;

/**
 * Face Landmark engine
 */
class FaceEngine {

    /**
     * Double-checked locking in getInstance relies on this field being volatile, so that no thread
     * sees a half-built instance.
     */
    public static volatile FaceEngine instance;

    volatile String modelPath;
    private volatile String customModelPath;
    Context context;

    private FaceEngine() {
    }

    static int getVersionCode() {
        return 2;
    }

    static FaceEngine getInstance() {
        if (instance == null) {
            synchronized (FaceEngine.class) {
                if (instance == null) {
                    instance = new FaceEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Example: with a custom path set, a native init that returns 0 gives one report for the
     * custom path, clears the custom path and runs a second init on modelPath. If that also
     * returns 0, it is reported again and 0 is returned.
     */
    static long initNativeHandle(AIFaceCfg config) {
        AIBaseConfig baseConfig = new AIBaseConfig();
        // Used when config is null.
        int processFaceCount = 6;

        if (config != null) {
            baseConfig.userData = config.userData;
            baseConfig.funcPtr = config.funcPtr;
            processFaceCount = config.processFaceCount;
        }
        boolean isUseCustom = !TextUtils.isEmpty(FaceEngine.getInstance().customModelPath);
        String modelPath;
        if (isUseCustom) {
            modelPath = FaceEngine.getInstance().customModelPath;
        } else {
            modelPath = FaceEngine.getInstance().modelPath;
        }
        baseConfig.modelPath = modelPath;
        long result = QFaceLandmark.faceLandmarkInit(baseConfig, processFaceCount);
        if (result == 0) {
            _AIEventReporter.reportALGInitFail(FaceEngine.getVersionCode(), 1051, "init error", modelPath);
        }

        if (result == 0 && isUseCustom) {
            String defaultModelPath = FaceEngine.getInstance().modelPath;
            //移除自定义模型配置
            FaceEngine.getInstance().setCustomModelPath(null);
            baseConfig.modelPath = defaultModelPath;
            result = QFaceLandmark.faceLandmarkInit(baseConfig, processFaceCount);
            if (result == 0) {
                _AIEventReporter.reportALGInitFail(FaceEngine.getVersionCode(), 1051, "init error", defaultModelPath);
            }
        }
        return result;
    }

    public long createHandle(AIFaceCfg config) {
        return initNativeHandle(config);
    }

    public QFaceLandmarkInfo processFrame(long handle, AIFrameInfo info, boolean encrypt, boolean moveAvg) {
        return QFaceLandmark.faceLandmarkProcess(handle, info, encrypt, moveAvg);
    }

    public String getEngineVersion() {
        return QFaceLandmark.getVersion();
    }

    /**
     * Applies the same custom-before-default choice as initNativeHandle.
     */
    public String getModelPath() {
        if (!TextUtils.isEmpty(FaceEngine.getInstance().customModelPath)) {
            return FaceEngine.getInstance().customModelPath;
        } else {
            return FaceEngine.getInstance().modelPath;
        }
    }

    public void setCustomModelPath(String path) {
        this.customModelPath = path;
    }
}
