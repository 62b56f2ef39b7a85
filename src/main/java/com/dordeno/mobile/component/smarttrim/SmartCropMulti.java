/*
 * Wraps one multi-subject crop handle, created at construction from three detection flags. A frame
 * goes in either as a Bitmap, which is first converted to an AIFrameInfo, or as a file path, and
 * QSmartTrim returns an AutoCropMulti. The two checkIsHadPerson methods each run one such crop and
 * scan its boxes. MultiCropRelease hands the handle back, but the field keeps its value, so any
 * call made after release still passes the released handle.
 */
package com.dordeno.mobile.component.smarttrim;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;

/**
 * 多目标的智能裁剪
 */
public class SmartCropMulti {
    /**
     * Opaque handle from handleCreateMultiCrop, reused by every crop call on this instance.
     */
    private long handle;

    /**
     * 配置智能裁剪参数
     *
     * @param bUseJawAngle 是否启动下颚角检测。
     * @param bCheckFace 是否执行人脸检测。
     * @param bFaceOrientation 是否开启人脸朝向检测。
     */
    SmartCropMulti(boolean bUseJawAngle, boolean bCheckFace, boolean bFaceOrientation) {
        handle = QSmartTrim.handleCreateMultiCrop(bUseJawAngle, bCheckFace, bFaceOrientation);
    }

    /**
     * 传递视频帧数据，进行多人物跟踪
     *
     * @param bmp 需要跟踪的图像数据
     * @param bRecomputeLargestFace 是否使用最大的人脸计算裁剪框
     * @param bMergeOverlap         是否将重叠的人脸合并
     * @param bTriggerEngine        是否触发引擎
     * @return  裁剪结果
     */
    public AutoCropMulti MultiCropFromBuffer(Bitmap bmp, boolean bRecomputeLargestFace, boolean bMergeOverlap, boolean bTriggerEngine) {

        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(bmp, false);
        return QSmartTrim.MultiCropFromBuffer(handle,frameInfo, bRecomputeLargestFace, bMergeOverlap, bTriggerEngine);
    }

    public AutoCropMulti MultiCropFromPath(String path, boolean bRecomputeLargestFace, boolean bMergeOverlap, boolean bTriggerEngine) {
        return QSmartTrim.MultiCropFromPath(handle,path, bRecomputeLargestFace, bMergeOverlap, bTriggerEngine);
    }

    /**
     * 释放裁剪对象
     */
    public void MultiCropRelease() {
        QSmartTrim.MultiCropRelease(handle);
    }

    /**
     * 判断图像中是否有人
     *
     * @param bitmap 待检测图像
     * @return 是否有人
     */
    public boolean checkIsHadPerson(Bitmap bitmap) {
        // Detection runs with fixed flags: the largest face is recomputed, overlaps are not merged
        // and the engine is not triggered.
        AutoCropMulti result = MultiCropFromBuffer(bitmap,true,false,false);
        if (null != result && result.mObjectNum > 0) {
            // The result packs five ints per object, and the fifth is the flag read below. For
            // example, with mObjectNum 2 the indexes checked are 4 and 9, and a 0 at either
            // returns true.
            int boxSizePerObject = 5;
            final int flagIsFace = 4;
            int[] ObjectBox = result.mObjectBox;

            if (ObjectBox != null) {
                int boxSize = ObjectBox.length;
                int objectNum = result.mObjectNum;
                for (int i = 0; i < objectNum; ++i) {
                    int faceFlagIndex = i * boxSizePerObject + flagIsFace;
                    // The bound check skips any object whose slot lies past the end of the array,
                    // so a short array gives false instead of an exception.
                    if (faceFlagIndex < boxSize && result.mObjectBox[faceFlagIndex] == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断图像中是否有人
     *
     * @param path 待检测图像
     * @return 是否有人
     */
    public boolean checkIsHadPerson(String path) {
        // Same scan as the Bitmap overload, with the frame taken from a file path.
        AutoCropMulti result = MultiCropFromPath(path,true,false,false);
        if (null != result && result.mObjectNum > 0) {
            int boxSizePerObject = 5;
            final int flagIsFace = 4;
            int[] ObjectBox = result.mObjectBox;

            if (ObjectBox != null) {
                int boxSize = ObjectBox.length;
                int objectNum = result.mObjectNum;
                for (int i = 0; i < objectNum; ++i) {
                    int faceFlagIndex = i * boxSizePerObject + flagIsFace;
                    if (faceFlagIndex < boxSize && result.mObjectBox[faceFlagIndex] == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
