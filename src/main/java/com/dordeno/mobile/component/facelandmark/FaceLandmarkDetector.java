/*
 * Wraps one native landmark handle built from an optional AIFaceCfg. detect converts a Bitmap into
 * an AIFrameInfo and passes it to the holder with this handle, and release frees the native
 * handle.
 */
package com.dordeno.mobile.component.facelandmark;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;

public class FaceLandmarkDetector {
    private long handle;

    /**
     * The handle uses the holder's modelDir, which FaceLandmarkSdk.createDetector guarantees is
     * set by checking init first.
     */
    FaceLandmarkDetector(AIFaceCfg cfg) {
        handle = FaceLandmarkHolder.getInstance().createDetector(cfg);
    }

    public QFaceLandmarkInfo detect(Bitmap bitmap, int align, boolean backCamera) {
        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(bitmap, true);
        return FaceLandmarkHolder.getInstance().process(handle, frameInfo, align, backCamera);
    }

    public void release() {
        QFaceLandmark.faceLandmarkRelease(handle);
    }
}
