/*
 * Exposes the native smart-crop engine as static methods, each forwarding its arguments in the
 * same order to the matching QSmartTrim call and returning that result unchanged. Single-subject
 * cropping uses a handle lifecycle: AutoCropInit yields a handle for the crop calls, and
 * AutoCropRelease takes it back. Multi-subject cropping has its own handle from MultiCropInit,
 * which this class passes only to MultiCropFromBuffer4C and MultiCropRelease. The only state kept
 * here is the version constant, so callers own each handle and its release.
 */
package com.dordeno.mobile.component.smarttrim;

public class EngineCrop {

    /**
     * Reported by getVersion and, through it, by QESmartClient.getVersion. It is defined here
     * rather than queried from the native library.
     */
    private final static int SDK_VERSION = 1;


    public EngineCrop() {
    }

    public static int getVersion() {
        return SDK_VERSION;
    }

    /**
     * Creates a crop handle via QSmartTrim.handleCreateCrop. The returned long is opaque here; it
     * is passed to the crop calls and afterward to AutoCropRelease.
     */
    public static long AutoCropInit()
    {
        return QSmartTrim.handleCreateCrop();
    }


    public static void AutoCropRelease(long handle)
    {
        QSmartTrim.AutoCropRelease(handle);
    }


    /**
     * Buffer variant: the frame and crop-parameter arguments are long values passed through
     * untouched, where the path variants take strings. This one returns a long, while both path
     * variants return an int.
     */
    public static long AutoCropWithAspectRatioFromBuffer4C(long handle, long c_AIFrameInfo, long AutoCropParams, float aspectRatio, int orientation,
                                                           boolean bEnhancePerson, boolean bRecomputeLargestFace, boolean bEnhanceForeground, int enhanceType,
                                                           boolean bSpeedUp, float speedUpRatio, int algoType)
    {
        return QSmartTrim.AutoCropWithAspectRatioFromBuffer4C(handle, c_AIFrameInfo, AutoCropParams, aspectRatio, orientation, bEnhancePerson, bRecomputeLargestFace,
                bEnhanceForeground, enhanceType, bSpeedUp, speedUpRatio, algoType);
    }

    /**
     * Takes the source as the filePath and ptsFilePath strings instead of a frame value. The int
     * comes straight from QSmartTrim.
     */
    public static int AutoCropWithAspectRatioFromPath(long handle, String filePath, String ptsFilePath, float aspectRatio, boolean bEnhancePerson, boolean bRecomputeLargestFace,
                                                      boolean bEnhanceForeground, int enhanceType, boolean bSpeedUp, float speedUpRatio, int algoType)
    {
        return QSmartTrim.AutoCropWithAspectRatioFromPath(handle, filePath, ptsFilePath, aspectRatio, bEnhancePerson, bRecomputeLargestFace,
                bEnhanceForeground, enhanceType, bSpeedUp, speedUpRatio, algoType);
    }

    /**
     * Same shape as the aspect-ratio buffer call, but the output is fixed by sideWidth and
     * sideHeight instead of a ratio.
     */
    public static long AutoCropWithSideLengthFromBuffer4C(long handle, long c_AIFrameInfo, long AutoCropParams, int sideWidth, int sideHeight, int orientation,
                                                          boolean bEnhancePerson, boolean bRecomputeLargestFace, boolean bEnhanceForeground, int enhanceType,
                                                          boolean bSpeedUp, float speedUpRatio, int algoType)
    {
        return QSmartTrim.AutoCropWithSideLengthFromBuffer4C(handle, c_AIFrameInfo, AutoCropParams, sideWidth, sideHeight, orientation, bEnhancePerson, bRecomputeLargestFace,
                bEnhanceForeground, enhanceType, bSpeedUp, speedUpRatio, algoType);
    }

    public static int AutoCropWithSideLengthFromPath(long handle, String filePath, String ptsFilePath, int outSideWidth, int outSideHeight, boolean bEnhancePerson, boolean bRecomputeLargestFace,
                                                     boolean bEnhanceForeground, int enhanceType, boolean bSpeedUp, float speedUpRatio, int algoType)
    {
        return QSmartTrim.AutoCropWithSideLengthFromPath(handle, filePath, ptsFilePath, outSideWidth, outSideHeight, bEnhancePerson, bRecomputeLargestFace,
                bEnhanceForeground, enhanceType, bSpeedUp, speedUpRatio, algoType);
    }

    /**
     * Adds c_trackPos to the side-length buffer call and returns an int instead of a long.
     */
    public static int SingleTargetCropWithSideLengthFromBuffer4C(long handle,long c_AIFrameInfo, long AutoCropParams, long c_trackPos, int sideWidth, int sideHeight, int orientation,
                                                                 boolean bEnhancePerson, boolean bRecomputeLargestFace, boolean bEnhanceForeground, int enhanceType,
                                                                 boolean bSpeedUp, float speedUpRatio, int algoType)
    {
        return QSmartTrim.SingleTargetCropWithSideLengthFromBuffer4C(handle,c_AIFrameInfo, AutoCropParams, c_trackPos, sideWidth, sideHeight, orientation,
                bEnhancePerson, bRecomputeLargestFace, bEnhanceForeground, enhanceType,
                bSpeedUp, speedUpRatio, algoType);
    }


    /**
     * The three flags are fixed when the handle is created. SmartCropMulti's constructor reaches
     * the same QSmartTrim.handleCreateMultiCrop, so both routes yield handles of one kind.
     */
    public static long MultiCropInit(boolean bUseJawAngle, boolean bCheckFace, boolean bFaceOrientation)
    {
        return QSmartTrim.handleCreateMultiCrop(bUseJawAngle,bCheckFace,bFaceOrientation);
    }

    public static int MultiCropFromBuffer4C(long handle, long c_AIFrameInfo, long c_MultiCropPtsArray, boolean bRecomputeLargestFace, boolean bMergeOverlap,
                                            boolean bTriggerEngine)
    {
        return QSmartTrim.MultiCropFromBuffer4C(handle, c_AIFrameInfo, c_MultiCropPtsArray, bRecomputeLargestFace, bMergeOverlap,bTriggerEngine);
    }

    public static void MultiCropRelease(long handle)
    {
        QSmartTrim.MultiCropRelease(handle);
    }

    /**
     * Results go into the caller's outArray and the int return is QSmartTrim's. Nothing here
     * allocates or checks outArray, so the caller must size it.
     */
    public static int AutoCropGetRecommendBoxFromPath(long handle, String imagePath, float aspectRatio, boolean bEnhanceBigFace, boolean bRecomputeLargestFace,
                                                      boolean bEnhanceForeground, int enhanceType, boolean bSpeedUp, float speedUpRatio, int algoType,
                                                      int[] outArray)
    {
        return QSmartTrim.AutoCropGetRecommendBoxFromPath(handle, imagePath, aspectRatio, bEnhanceBigFace, bRecomputeLargestFace, bEnhanceForeground,
                enhanceType,bSpeedUp, speedUpRatio, algoType, outArray);
    }

    /**
     * Buffer counterpart of the recommend-box call, taking aiFrameInfo as a long in place of
     * imagePath.
     */
    public static int AutoCropGetRecommendBoxFromBuffer4C(long handle, long aiFrameInfo, float aspectRatio, boolean bEnhanceBigFace, boolean bRecomputeLargestFace,
                                                          boolean bEnhanceForeground, int enhanceType, boolean bSpeedUp, float speedUpRatio, int algoType,
                                                          int[] outArray)
    {
        return QSmartTrim.AutoCropGetRecommendBoxFromBuffer4C(handle,aiFrameInfo, aspectRatio, bEnhanceBigFace, bRecomputeLargestFace, bEnhanceForeground,
                enhanceType,bSpeedUp, speedUpRatio, algoType, outArray);
    }

}
