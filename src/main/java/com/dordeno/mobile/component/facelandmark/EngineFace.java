/*
 * Exposes the native face-expression detector as static Java calls, each forwarding to the
 * matching native method on QFaceLandmark. faceExpressionInit builds the native descriptor from
 * the FaceEngine singleton's default model path and context plus optional caller settings, and
 * returns a native handle. The other calls take that handle as their first argument, and
 * faceExpressionRelease ends its use. Result codes and pointer arguments pass through unchanged.
 */
package com.dordeno.mobile.component.facelandmark;

/**
 * JNI interface of AI
 */
public class EngineFace {
    /**
     * Returns whatever the native init returns. With a null config, only the model path and
     * context are set, and every other descriptor field keeps its QDetectorDesc default.
     */
    public static long faceExpressionInit(AIExpressionConfig config) {
        QDetectorDesc desc = new QDetectorDesc();
        // Reads modelPath directly, so a custom path set through FaceModelApi does not reach this
        // detector.
        desc.absModelPath = FaceEngine.getInstance().modelPath;
        desc.shareContext = FaceEngine.getInstance().context;
        if (config != null) {
            desc.detectorType = config.detectorType;
            desc.detectorProp = config.detectorProp;
            desc.detectorMode = config.detectorMode;
            desc.detectTraits = config.detectTraits;
            desc.storageCount = config.storageCount;
            desc.lbfModelSize = config.lbfModelSize;
            desc.lbfModelData = config.lbfModelData;
            desc.absShapePath = config.absShapePath;
            desc.pLogUser = config.pLogUser;
            desc.fnLogger = config.fnLogger;
            desc.maxFaces = config.maxFaces;
        }
        return QFaceLandmark.faceExpressionInit(desc);
    }

    public static int faceExpressionEnableTrait(long ptrDetector, int detectTraits) {
        return QFaceLandmark.faceExpressionEnableTrait(ptrDetector, detectTraits);
    }

    public static int faceExpressionSetWorkMode(long p, int mode) {
        return QFaceLandmark.faceExpressionSetWorkMode(p, mode);
    }

    public static int faceExpressionMakeResult(long p, long ptrXYSFaceExpPtrArray) {
        return QFaceLandmark.faceExpressionMakeResult(p, ptrXYSFaceExpPtrArray);
    }

    /**
     * Both the image and the result arguments are native addresses rather than Java objects, and
     * they are handed to native code as given.
     */
    public static int faceExpressionProcess4C(final long p, final long srcImg, final long ptrXYSFaceExpPtrArray) {
        return QFaceLandmark.faceExpressionProcess4C(p, srcImg, ptrXYSFaceExpPtrArray);
    }

    public static int faceExpressionFreeResult(long p, long ptrXYSFaceExpPtrArray) {
        return QFaceLandmark.faceExpressionFreeResult(p, ptrXYSFaceExpPtrArray);
    }

    public static int faceExpressionSetProp(long p, int propType, long prop) {
        return QFaceLandmark.faceExpressionSetProp(p, propType, prop);
    }

    public static int faceExpressionGetProp(long p, int propType, long prop) {
        return QFaceLandmark.faceExpressionGetProp(p, propType, prop);
    }

    public static int faceExpressionRotatePoint(long p, long pt, int rotate) {
        return QFaceLandmark.faceExpressionRotatePoint(p, pt, rotate);
    }

    public static int faceExpressionRotateRect(long p, long prcToRotate, int rotate) {
        return QFaceLandmark.faceExpressionRotateRect(p, prcToRotate, rotate);
    }

    public static void faceExpressionRelease(long p) {
        QFaceLandmark.faceExpressionRelease(p);
    }

    public static String getEngineFaceVersion() {
        return QFaceLandmark.getVersion();
    }

    /**
     * This value is fixed at 2 in Java and does not depend on the native library, whose version
     * string comes from getEngineFaceVersion.
     */
    public static int getVersion() {
        return 2;
    }
}
