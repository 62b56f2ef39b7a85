/*
 * Crops images with one auto-crop handle that the object creates on construction and frees in
 * autoCropRelease. Every method passes that handle and the caller's options to SmartTrimEngine.
 * The Bitmap methods convert the input with AIFrameInfo.bitmap2FrameInfo and turn the returned
 * AIFrameInfo back into a Bitmap, whereas the path methods return the engine's int result
 * directly. All calls that use the handle belong between construction and autoCropRelease.
 */
package com.dordeno.mobile.component.smarttrim;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;

public class SmartCrop {
    /**
     * Value from initAutoCrop: the custom model's handle, or the default's after a failed custom
     * load, or 0 when both loads failed.
     */
    private long handle;

    /**
     * Package-private, so instances come only from this package; each construction runs a native
     * model init and may send failure reports.
     */
    SmartCrop() {
        handle = SmartTrimEngine.getInstance().createHandle();
    }

    public Bitmap autoCropWithAspectRatioFromBuffer(Bitmap in_pAIFrameInfo, float in_fAspectRatio,
                                                    boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                    int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(in_pAIFrameInfo, false);
        // The prior flag is the constant 2 in every Bitmap crop, so callers choose only the prior
        // order; the path methods pass no prior flag of their own.
        int crop_method = 2;
        return AIFrameInfo.frameInfo2Bitmap(SmartTrimEngine.getInstance().autoCropWithAspectRatioFromBuffer(handle, frameInfo, in_fAspectRatio,
                crop_method, in_bUseFace, in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight));
    }


    /**
     * Takes no prior flag; SmartTrimEngine passes in_priorOrder into the native call's prior-flag
     * position.
     */
    public int autoCropWithAspectRatioFromPath(String in_strImgPath, String out_strImgPath,
                                               float in_fAspectRatio, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                               int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        return SmartTrimEngine.getInstance().autoCropWithAspectRatioFromPath(handle, in_strImgPath, out_strImgPath, in_fAspectRatio,
                in_bUseFace, in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight);
    }

    public Bitmap autoCropWithSideLengthFromBuffer(Bitmap in_pAIFrameInfo, int in_nOutWidth, int in_nOutHeight,
                                                   boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                   int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(in_pAIFrameInfo, false);
        int crop_method = 2;
        return AIFrameInfo.frameInfo2Bitmap(SmartTrimEngine.getInstance().autoCropWithSideLengthFromBuffer(handle, frameInfo, in_nOutWidth, in_nOutHeight, crop_method,
                in_bUseFace, in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight));
    }

    public int autoCropWithSideLengthFromPath(String in_strImgPath, String out_strImgPath, int in_nOutWidth, int in_nOutHeight,
                                              boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                              int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        return SmartTrimEngine.getInstance().autoCropWithSideLengthFromPath(handle, in_strImgPath, out_strImgPath, in_nOutWidth, in_nOutHeight,
                in_bUseFace, in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight);
    }

    /**
     * in_pnSingleBox is handed through unchanged, and the same constant prior flag of 2 applies as
     * in the other Bitmap crops.
     */
    public Bitmap SingleTargetCropWithSideLengthFromBuffer(Bitmap in_pAIFrameInfo, int[] in_pnSingleBox, int in_nTargetWidth, int in_nTargetHeight,
                                                           boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                           int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(in_pAIFrameInfo, false);
        int crop_method = 2;
        return AIFrameInfo.frameInfo2Bitmap(SmartTrimEngine.getInstance().singleTargetCropFromBuffer(handle, frameInfo, in_pnSingleBox, in_nTargetWidth, in_nTargetHeight, crop_method,
                in_bUseFace, in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight));
    }

    public int SingleTargetCropWithSideLengthFromPath(String in_strImgPath, String out_strImgPath, int[] in_pnSingleBox, int in_nTargetWidth, int in_nTargetHeight,
                                                      boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                      int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        return SmartTrimEngine.getInstance().singleTargetCropFromPath(handle, in_strImgPath, out_strImgPath, in_pnSingleBox, in_nTargetWidth, in_nTargetHeight,
                in_bUseFace, in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight);
    }

    /**
     * Converts the Bitmap, then lets the native call write the box into out_recommendBox. The
     * caller allocates that array, since nothing here creates or sizes it, and reads the box from
     * it after the int result returns.
     */
    public int autoCropGetRecommendBoxFromBuffer(Bitmap frameInfo, float in_aspect, boolean useFace, boolean useObject, boolean useSalient, int cropType,
                                                 boolean isTight, float topRatio, int autoPutRecommendBox, int[] out_recommendBox) {

        AIFrameInfo frame = AIFrameInfo.bitmap2FrameInfo(frameInfo, false);
        return SmartTrimEngine.getInstance().getRecommendBoxFromBuffer(handle, frame, in_aspect, useFace, useObject, useSalient, cropType,
                isTight, topRatio, autoPutRecommendBox, out_recommendBox);
    }

    public int autoCropGetRecommendBoxFromPath(String in_strImgPath, float in_aspect, boolean useFace, boolean useObject, boolean useSalient, int cropType,
                                               boolean isTight, float topRatio, int autoPutRecommendBox, int[] out_recommendBox) {

        return SmartTrimEngine.getInstance().getRecommendBoxFromPath(handle, in_strImgPath, in_aspect, useFace, useObject, useSalient, cropType,
                isTight, topRatio, autoPutRecommendBox, out_recommendBox);
    }

    /**
     * Frees the handle through SmartTrimEngine.releaseAutoCrop; no method here creates a new one,
     * so the object is finished after this call.
     */
    public void autoCropRelease() {
        SmartTrimEngine.getInstance().releaseAutoCrop(handle);
    }
}
