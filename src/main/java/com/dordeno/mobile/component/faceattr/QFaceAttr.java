/*
 * Bridges face-attribute calls to XYFaceAttrJni and builds handles. handleCreate needs the
 * landmark model path and the attribute model directory from the registered model api. It reports
 * each failure and retries once with the default model when a custom one fails; 0 means no handle.
 */
package com.dordeno.mobile.component.faceattr;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._AIEventReporter;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.component.facelandmark.QEFaceClient;

import jallarix.jni.XYFaceAttrJni;

public class QFaceAttr {

    static long handleCreate() {
        IModelApi modelApi = _QModelManager.getCacheModelApi(QEFaceAttrClient.getAiType());
        // No registered model api means QEFaceAttrClient.init has not run, so it reports code 1050
        // and returns 0.
        if (modelApi == null) {
            _AIEventReporter.reportALGInitFail(QEFaceAttrClient.getAiType(), 1050, "not init sdk before create", "");
            return 0;
        }

        String modelDir = modelApi.getModelPath();
        long handle = XYAICreateHandler(QEFaceClient.getFaceModelPath(), modelDir);
        // Reported before any retry, so a custom failure followed by a default failure reports
        // 1051 twice.
        if (handle == 0) {
            _AIEventReporter.reportALGInitFail(QEFaceAttrClient.getAiType(), 1051, "init error", modelDir);
        }

        //当前是自定义模型创建失败的时候使用默认模型创建一次
        if (handle == 0 && modelApi.isCustomModel()) {
            // Clearing the custom path makes the retry use the default model directory.
            modelApi.setCustomModelPath(null);
            String dftModelDir = modelApi.getModelPath();
            handle = XYAICreateHandler(QEFaceClient.getFaceModelPath(), dftModelDir);
            if (handle == 0) {
                _AIEventReporter.reportALGInitFail(QEFaceAttrClient.getAiType(), 1051, "init error", dftModelDir);
            }
        }
        return handle;
    }

    public static long XYAICreateHandler(String detectModelDir, String faceAttrModelDir) { return XYFaceAttrJni.XYAICreateHandler(detectModelDir, faceAttrModelDir); }

    public static void XYAIReleaseHandler(long handle) { XYFaceAttrJni.XYAIReleaseHandler(handle); }

    public static FaceAttrInfo getFaceAttrFromBuffer(long handle, AIFrameInfo info) { return XYFaceAttrJni.getFaceAttrFromBuffer(handle, info); }

    public static FaceAttrInfo getFaceAttrFromPath(long handle, String imagePath, float floatFactor) { return XYFaceAttrJni.getFaceAttrFromPath(handle, imagePath, floatFactor); }

    /**
     * Declared native on this class itself rather than routed through XYFaceAttrJni.
     */
    public native static int getFaceAttrFromBuffer4C(long handle, long info, long length, long ptr);

    public native static void XYAIReleaseFaceAttr4C(long handle);
}
