/*
 * Owns one native landmark handle built from an AIFaceCfg. detect converts each bitmap to an
 * AIFrameInfo and runs it with the age and emotion flags, and release frees the handle.
 */
package com.dordeno.mobile.component.facelandmark;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;

/**
 * 人脸关键点检测处理器
 */
public class FaceLandmarkProcessor {

    private long handle;

    /**
     * Package-private; instances come from QEFaceClient.createAIFace, which checks init first.
     */
    FaceLandmarkProcessor(AIFaceCfg aiFaceCfg) {
        this.handle = QFaceLandmark.handleCreate(aiFaceCfg);
    }

    /**
     * 检测方法
     */
    public QFaceLandmarkInfo detect(Bitmap bitmap, boolean isDetectAge, boolean isDetectEmotion) {
        AIFrameInfo info = AIFrameInfo.bitmap2FrameInfo(bitmap, true);
        return QFaceLandmark.faceLandmarkProcess(handle, info, isDetectAge, isDetectEmotion);
    }

    /**
     * 释放句柄
     */
    public void release() {
        QFaceLandmark.faceLandmarkRelease(handle);
    }
}
