/*
 * Bridges Java to the native landmark and expression libraries. Landmark init, processing, release
 * and version calls delegate to XYFaceLandmarkJni, while the expression functions and
 * faceLandmarkProcess4C are native methods bound to this class. handleCreate is a second route to
 * a landmark handle: it reads the model path through the cached IModelApi for the face AI type
 * rather than from FaceEngine.
 */
package com.dordeno.mobile.component.facelandmark;

import com.dordeno.mobile.component.common.AIBaseConfig;
import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._AIEventReporter;
import com.dordeno.mobile.component.common._QModelManager;

import jallarix.jni.XYFaceLandmarkJni;

/**
 * JNI interface of AI
 */
public class QFaceLandmark {
    /**
     * Returns 0 if init() was not called or every create attempt failed. Each failure is reported,
     * with 1050 or 1051; a failed custom model falls back to the default one.
     */
    static long handleCreate(AIFaceCfg cfg) {
        // Null means no model API was cached for this AI type, which the report treats as the SDK
        // not being initialised.
        IModelApi modelApi = _QModelManager.getCacheModelApi(QEFaceClient.getAiType());
        if (modelApi == null) {
            _AIEventReporter.reportALGInitFail(QEFaceClient.getAiType(), 1050, "not init sdk before create", "");
            return 0;
        }
        AIBaseConfig baseConfig = new AIBaseConfig();
        // Default face limit when cfg is null.
        int maxFaceCount = 6;
        if (cfg != null) {
            baseConfig.userData = cfg.userData;
            baseConfig.funcPtr = cfg.funcPtr;
            maxFaceCount = cfg.processFaceCount;
        }
        baseConfig.modelPath = modelApi.getModelPath();
        long handle = faceLandmarkInit(baseConfig, maxFaceCount);
        if (handle == 0) {
            _AIEventReporter.reportALGInitFail(QEFaceClient.getAiType(), 1051, "init error", baseConfig.modelPath);
        }
        if (handle == 0 && modelApi.isCustomModel()) {
            // For FaceModelApi this clears FaceEngine's custom path, so later creates through that
            // API also use the default model.
            modelApi.setCustomModelPath(null);
            // The path is re-read after clearing, so the retry uses the default path that the
            // model API now reports.
            baseConfig.modelPath = modelApi.getModelPath();
            handle = faceLandmarkInit(baseConfig, maxFaceCount);
            if (handle == 0) {
                _AIEventReporter.reportALGInitFail(QEFaceClient.getAiType(), 1051, "init error", baseConfig.modelPath);
            }
        }
        return handle;
    }

    public static String getVersion() { return XYFaceLandmarkJni.getVersion(); }

    public static long faceLandmarkInit(AIBaseConfig config, int max_face_count) { return XYFaceLandmarkJni.faceLandmarkInit(config, max_face_count); }

    public static QFaceLandmarkInfo faceLandmarkProcess(long handle, AIFrameInfo frame_info, boolean is_encrypt, boolean move_average) { return XYFaceLandmarkJni.faceLandmarkProcess(handle, frame_info, is_encrypt, move_average); }

    /**
     * Takes raw native addresses for the input frame and the output array, instead of an
     * AIFrameInfo and a returned object.
     */
    public native static int faceLandmarkProcess4C(long handle, long ptrAIInFrame, long qFaceDrrayPtr, boolean is_encrypt, boolean move_average);

    public static void faceLandmarkRelease(long handle) { XYFaceLandmarkJni.faceLandmarkRelease(handle); }

    /**
     * Binding of these native methods depends on this class and package name, so renaming either
     * breaks the calls at run time.
     */
    public native static long faceExpressionInit(QDetectorDesc qDetectorDesc);

    public native static int faceExpressionSetProp(long p, int propType, long prop);

    public native static int faceExpressionGetProp(long p, int propType, long prop);

    public native static int faceExpressionEnableTrait(long p, int iTraits2Enable);

    public native static int faceExpressionSetWorkMode(long p, int iWorkMode);

    public native static int faceExpressionMakeResult(long p, long pOutArrayPtr);

    public native static int faceExpressionFreeResult(long p, long ptrXYSFaceExpPtrArray);

    public native static int faceExpressionProcess4C(long p, long ptrAIInFrame, long qFaceDrrayPtr);

    public native static int faceExpressionRotatePoint(long p, long pt, int rotate);

    public native static int faceExpressionRotateRect(long p, long prcToRotate, int rotate);

    public native static void faceExpressionRelease(long p);
}
