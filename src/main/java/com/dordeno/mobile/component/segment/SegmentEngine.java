/*
 * Segmentation front end: a single lazily created instance forwards image, file and video-frame
 * mask requests to QSegment. The filtered variants keep a mask only when connected-component
 * labelling finds a region large enough relative to the frame. A caller builds a handle with
 * createHandle from SegParams, passes it to the mask, video-frame and setSegParams calls, and ends
 * with releaseHandle. The model path comes from two volatile fields, and a non-empty custom path
 * wins over the default.
 */
package com.dordeno.mobile.component.segment;

import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIBoundaryPoints;
import com.dordeno.mobile.component.common.AIFrameInfo;

class SegmentEngine {

    volatile String defaultModelPath;
    /**
     * Takes precedence in getModelPath whenever it is neither null nor empty.
     */
    volatile String customModelPath;

    private SegmentEngine() {
    }

    static int getModelId() {
        return 0;
    }

    public static volatile SegmentEngine instance;

    /**
     * Double-checked locking: the volatile instance field publishes the finished object to other
     * threads, and the second null check inside the lock stops two racing first callers from each
     * building an engine.
     */
    static SegmentEngine getInstance() {
        if (instance == null) {
            synchronized (SegmentEngine.class) {
                if (instance == null) {
                    instance = new SegmentEngine();
                }
            }
        }
        return instance;
    }

    public QSegLabelContainer connectComponentLabel(AIFrameInfo in_srcImg, int[] out_pnLabelImg, int format) {
        return QSegment.XYAIConnectComponentLabel(in_srcImg, out_pnLabelImg, format);
    }

    /**
     * Builds a new AISegCfg on each call with the segmentation type set to 0, then asks
     * _BaseSegManager for the handle that the mask calls take and releaseHandle frees.
     */
    public long createHandle(SegParams params) {
        AISegCfg cfg = new AISegCfg();

        cfg.mSegType = 0;
        cfg.funcPtr = params.funcPtr;
        cfg.userPtr = params.userPtr;
        // 1: single-channel mask, 4: RGBA mask
        cfg.mMaskChannel = params.maskSingleChannel ? 1 : 4;
        cfg.mFuzzyRadius = params.fuzzyRadius;
        return _BaseSegManager.createSegHandler(cfg);
    }

    public AIFrameInfo getMaskFromBuffer(long out_pSegHandle, AIFrameInfo in_srcImg, int format) {
        return QSegment.XYAIGetImageMaskFromBuffer(out_pSegHandle, in_srcImg, format);
    }

    /**
     * Returns null both when QSegment yields no mask and when hasLargeRegion rejects it, so
     * callers cannot tell the two cases apart.
     */
    public AIFrameInfo getFilteredMaskFromBuffer(long out_pSegHandle, AIFrameInfo in_srcImg, int format, float areaThreshold) {
        AIFrameInfo ret = QSegment.XYAIGetImageMaskFromBuffer(out_pSegHandle, in_srcImg, format);
        boolean isTrust = hasLargeRegion(ret, areaThreshold);
        if (isTrust) {
            return ret;
        } else {
            return null;
        }
    }

    public AIFrameInfo getMaskFromPath(long out_pSegHandle, String imgFilePath, int format) {
        return QSegment.XYAIGetImageMaskFromPath(out_pSegHandle, imgFilePath, format);
    }

    /**
     * Labels connected components of the mask into a scratch array of width*height ints. It
     * accepts the mask if any component's bounding rectangle, not its pixel count, exceeds that
     * fraction of the frame area. Example: a 100x100 mask with areaThresh 0.05 gives a limit of
     * 500, so a 20x30 box (600) passes and a 20x25 box (500) does not, because the comparison is
     * strict. A null container, a zero count or an empty label list counts as no region.
     */
    private boolean hasLargeRegion(AIFrameInfo frameInfo, float areaThresh) {
        if (frameInfo == null) {
            return false;
        }
        QSegLabelContainer container = connectComponentLabel(frameInfo, new int[frameInfo.mWidth * frameInfo.mHeight], 0);
        if (container == null || container.count < 1
                || container.mLabelInfo == null || container.mLabelInfo.length < 1) {
            return false;
        } else {
            for (QSegLabelContainer.SegLabelInfo labelInfo : container.mLabelInfo) {
                int regionArea = labelInfo.mRect.width * labelInfo.mRect.height;
                if (regionArea > frameInfo.mWidth * frameInfo.mHeight * areaThresh) {
                    return true;
                }
            }
        }
        return false;
    }

    public AIFrameInfo getFilteredMaskFromPath(long out_pSegHandle, String imgFilePath, int format, float areaThreshold) {
        AIFrameInfo ret = QSegment.XYAIGetImageMaskFromPath(out_pSegHandle, imgFilePath, format);
        boolean isTrust = hasLargeRegion(ret, areaThreshold);
        if (isTrust) {
            return ret;
        } else {
            return null;
        }
    }

    public QAISegBoundaryPoints getMaskBoundaryPoints(int[] in_pnMask, int in_nImgW, int in_nImgH, QSegLabelContainer out_pLabelInfo) {
        return QSegment.XYAIGetMaskBoundaryPoints(in_pnMask, in_nImgW, in_nImgH, out_pLabelInfo);
    }

    public AIBoundaryPoints getMaxMaskBoundaryPoints(AIFrameInfo in_pnMask) {
        return QSegment.XYAIGetMaxMaskBoundaryPoints(in_pnMask);
    }

    public AIFrameInfo getVideoFrameMaskFromBuffer(long out_pSegHandle, AIFrameInfo in_srcImg, int format, int frameIndex, boolean bReset) {
        return QSegment.XYAIGetVideoFrameMaskFromBuffer(out_pSegHandle, in_srcImg, format, frameIndex, bReset);
    }

    public AIFrameInfo getFilteredVideoFrameMaskFromBuffer(long out_pSegHandle, AIFrameInfo in_pnMask, int format, int frameIndex, boolean bReset, float areaThreshold) {
        AIFrameInfo ret = QSegment.XYAIGetVideoFrameMaskFromBuffer(out_pSegHandle, in_pnMask, format, frameIndex, bReset);
        boolean isTrust = hasLargeRegion(ret, areaThreshold);
        if (isTrust) {
            return ret;
        } else {
            return null;
        }
    }

    public void releaseHandle(long out_pSegHandle) {
        QSegment.XYAIReleaseHandler(out_pSegHandle);
    }


    public int saveMask(AIFrameInfo pAIFrameInfo, String maskPath, int nWidth, int nHeight) {
        return QSegment.XYAISaveMask(pAIFrameInfo, maskPath, nWidth, nHeight);
    }

    public void setSegParams(long out_pSegHandle, int nType, int nValue) {
        QSegment.XYAISegSet(out_pSegHandle, nType, nValue);
    }

    /**
     * Reads through getInstance(); only getInstance constructs an engine, so that is the same
     * object as this.
     */
    public String getModelPath() {
        return !TextUtils.isEmpty(getInstance().customModelPath) ? getInstance().customModelPath : getInstance().defaultModelPath;
    }

    public void setCustomModelPath(String path) {
        this.customModelPath = path;
    }
}
