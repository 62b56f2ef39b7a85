/*
 * Process-wide holder that keeps the face-attribute model directory and application context, and
 * forwards handle creation, release and detection to the native QFaceAttr bridge. FaceAttrSdk.init
 * fills modelDir before any handle is made. createHandle also reads
 * FaceLandmarkSdk.getModelPath(), which stays null until FaceLandmarkSdk.init has run.
 */
package com.dordeno.mobile.component.faceattr;

import android.content.Context;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.facelandmark.FaceLandmarkSdk;

class FaceAttrHolder {
    public volatile static FaceAttrHolder instance;
    String modelDir; //属性模型目录
    Context appContext;

    private FaceAttrHolder() {
    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two racing
     * threads from each building one.
     */
    static FaceAttrHolder getInstance() {
        if (instance == null) {
            synchronized (FaceAttrHolder.class) {
                if (instance == null) {
                    instance = new FaceAttrHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a native handle for detectFromBuffer and detectFromPath, to be freed with
     * releaseHandle.
     */
    public long createHandle() {
        return QFaceAttr.XYAICreateHandler(FaceLandmarkSdk.getModelPath(), modelDir);
    }

    public void releaseHandle(long handle) {
        QFaceAttr.XYAIReleaseHandler(handle);
    }

    public FaceAttrInfo detectFromBuffer(long handle, AIFrameInfo frameInfo) {
        return QFaceAttr.getFaceAttrFromBuffer(handle, frameInfo);
    }

    public FaceAttrInfo detectFromPath(long handle, String filePath, float pitch) {
        return QFaceAttr.getFaceAttrFromPath(handle, filePath, pitch);
    }
}
