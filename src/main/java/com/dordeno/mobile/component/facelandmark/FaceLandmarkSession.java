/*
 * Wraps one native landmark handle created at construction. process converts each bitmap to a
 * frame and runs it on that handle, and release frees the handle.
 */
package com.dordeno.mobile.component.facelandmark;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;

/**
 * Face Landmark API
 */
public class FaceLandmarkSession {

    private long handle;

    FaceLandmarkSession(AIFaceCfg config) {
        // Can be 0 if native init failed.
        handle = FaceEngine.getInstance().createHandle(config);
    }

    public void release() {
        QFaceLandmark.faceLandmarkRelease(handle);
    }

    public QFaceLandmarkInfo process(Bitmap bitmap, boolean encrypt, boolean moveAvg) {
        final AIFrameInfo info = AIFrameInfo.bitmap2FrameInfo(bitmap, true);
        return FaceEngine.getInstance().processFrame(handle, info, encrypt, moveAvg);
    }

}
