/*
 * Wraps one segmentation handle for callers that work with bitmaps or file paths. Mask methods
 * turn the input into a frame, call the SegmentEngine singleton with this handle and turn the
 * returned frame back into a bitmap; overloads taking k use the engine's filtered variants. Mask
 * saving, component labelling and boundary extraction go through the engine without the handle,
 * and XYAIReleaseSegHandler gives the handle back.
 */
package com.dordeno.mobile.component.segment;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIBoundaryPoints;
import com.dordeno.mobile.component.common.AIFrameInfo;

public class AISegment {
    private long handle;

    AISegment(SegParams params) {
        handle = SegmentEngine.getInstance().createHandle(params);
    }

    public Bitmap XYAIGetImageMaskFromBuffer(Bitmap srcBitmap, int maskType) {
        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(srcBitmap, false);
        AIFrameInfo resultInfo = SegmentEngine.getInstance().getMaskFromBuffer(handle, frameInfo, maskType);
        return AIFrameInfo.frameInfo2Bitmap(resultInfo);
    }

    /**
     * uid, frameCount and isLastFrame are passed through unchanged for per-frame video masks.
     */
    public Bitmap XYAIGetVideoFrameMaskFromBuffer(Bitmap srcBitmap, int uid, int frameCount, boolean isLastFrame) {
        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(srcBitmap, false);
        AIFrameInfo resultInfo = SegmentEngine.getInstance().getVideoFrameMaskFromBuffer(handle, frameInfo, uid, frameCount, isLastFrame);
        return AIFrameInfo.frameInfo2Bitmap(resultInfo);
    }

    /**
     * Same flow as the two-argument form, but through the filtered engine call with k passed as
     * given.
     */
    public Bitmap XYAIGetImageMaskFromBuffer(Bitmap srcBitmap, int maskType, float k) {
        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(srcBitmap, false);
        AIFrameInfo resultInfo = SegmentEngine.getInstance().getFilteredMaskFromBuffer(handle, frameInfo, maskType, k);
        return AIFrameInfo.frameInfo2Bitmap(resultInfo);
    }

    public Bitmap XYAIGetVideoFrameMaskFromBuffer(Bitmap srcBitmap, int uid, int frameCount, boolean isLastFrame, float k) {
        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(srcBitmap, false);
        AIFrameInfo resultInfo = SegmentEngine.getInstance().getFilteredVideoFrameMaskFromBuffer(handle, frameInfo, uid, frameCount, isLastFrame, k);
        return AIFrameInfo.frameInfo2Bitmap(resultInfo);
    }

    /**
     * Reads the image from srcPath instead of a bitmap; the engine returns the mask as a frame,
     * which is then converted to a bitmap.
     */
    public Bitmap XYAIGetImageMaskFromPath(String srcPath, int maskType) {
        return AIFrameInfo.frameInfo2Bitmap(SegmentEngine.getInstance().getMaskFromPath(handle, srcPath, maskType));
    }

    public Bitmap XYAIGetImageMaskFromPath(String srcPath, int maskType, float k) {
        return AIFrameInfo.frameInfo2Bitmap(SegmentEngine.getInstance().getFilteredMaskFromPath(handle, srcPath, maskType, k));
    }

    public void XYAIReleaseSegHandler() {
        SegmentEngine.getInstance().releaseHandle(handle);
    }

    /**
     * Uses the engine without this handle; channel and bhaveFacialArea go through as given, and
     * the int result comes from the engine.
     */
    public int XYAISaveMask(Bitmap srcBitmap, String dstPath, int channel, int bhaveFacialArea) {
        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(srcBitmap, false);
        return SegmentEngine.getInstance().saveMask(frameInfo, dstPath, channel, bhaveFacialArea);
    }

    /**
     * rectArray, kValue, maxBoundaryGap and a label container, such as one from
     * XYAIConnectComponentLabel, go straight to the engine.
     */
    public QAISegBoundaryPoints XYAIGetMaskBoundaryPoints(int[] rectArray, int kValue, int maxBoundaryGap,
                                                          QSegLabelContainer container) {
        return SegmentEngine.getInstance().getMaskBoundaryPoints(rectArray, kValue, maxBoundaryGap, container);
    }

    /**
     * Sets the option named by type to value, on this handle only.
     */
    public void XYAISegSet(int type, int value) {
        SegmentEngine.getInstance().setSegParams(handle, type, value);
    }

    public QSegLabelContainer XYAIConnectComponentLabel(Bitmap bitmap, int[] paramsOut, int paramsOutSize) {
        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(bitmap, false);
        return SegmentEngine.getInstance().connectComponentLabel(frameInfo, paramsOut, paramsOutSize);
    }

    public AIBoundaryPoints XYAIGetMaxMaskBoundaryPoints(Bitmap bitmap) {
        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(bitmap, false);
        return SegmentEngine.getInstance().getMaxMaskBoundaryPoints(frameInfo);
    }

}
