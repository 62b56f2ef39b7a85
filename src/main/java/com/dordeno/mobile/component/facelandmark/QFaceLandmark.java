package com.dordeno.mobile.component.facelandmark;

import com.dordeno.mobile.component.common.AIBaseConfig;
import com.dordeno.mobile.component.common.AIFrameInfo;

/**
 * JNI interface of AI
 */
public class QFaceLandmark {
    public native static String getVersion();

    public native static long faceLandmarkInit(AIBaseConfig config, int max_face_count);

    public native static QFaceLandmarkInfo faceLandmarkProcess(long handle, AIFrameInfo frame_info, boolean is_encrypt, boolean move_average);

    public native static int faceLandmarkProcess4C(long handle, long ptrAIInFrame, long qFaceDrrayPtr, boolean is_encrypt, boolean move_average);

    public native static void faceLandmarkRelease(long handle);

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
