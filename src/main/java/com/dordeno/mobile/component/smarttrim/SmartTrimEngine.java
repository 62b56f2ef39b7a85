/*
 * Chooses which auto-crop model to load and forwards crop requests to QSmartTrim from a single
 * lazily created instance. initAutoCrop and initMultiCrop try the custom path first when it is
 * non-empty. If that load returns 0, they clear the custom path and retry with the default one,
 * and only initAutoCrop reports failed loads to _AIEventReporter. The instance methods pass their
 * arguments straight through; handles come from createHandle or createMultiHandle and are freed
 * with releaseAutoCrop or releaseMultiCrop respectively.
 */
package com.dordeno.mobile.component.smarttrim;

import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common._AIEventReporter;

class SmartTrimEngine {
    /**
     * Package-visible so code in this package can set it; used whenever the custom path is empty
     * or its load failed.
     */
    volatile String defaultModelPath;
    /**
     * Null or empty means use the default; the init methods null it after a failed load, so a bad
     * custom model is tried only once.
     */
    private volatile String customModelPath;

    private SmartTrimEngine() {
    }

    /**
     * Identifies this engine in the failure reports sent by initAutoCrop.
     */
    static int getModelId() {
        return 1;
    }

    public static volatile SmartTrimEngine instance;

    /**
     * Same double-checked locking as the segmentation engine: the volatile field publishes the
     * instance, and the second check under the lock prevents a duplicate.
     */
    static SmartTrimEngine getInstance() {
        if (instance == null) {
            synchronized (SmartTrimEngine.class) {
                if (instance == null) {
                    instance = new SmartTrimEngine();
                }
            }
        }
        return instance;
    }

    static long initAutoCrop() {
        // TextUtils.isEmpty treats null and the empty string alike, so either one selects the
        // default path.
        boolean customValid = !TextUtils.isEmpty(getInstance().customModelPath);
        String modelPath = customValid ? getInstance().customModelPath : getInstance().defaultModelPath;
        long handle = QSmartTrim.AutoCropInit(modelPath);
        // A zero handle is the failure signal; the report carries whichever path failed, custom or
        // default.
        if (handle == 0) {
            _AIEventReporter.reportALGInitFail(getModelId(), 1051, "init error", modelPath);
        }
        // Example: with a custom path set and AutoCropInit returning 0 for it, one report is sent,
        // the custom path is cleared and the default is tried. If that also returns 0, a second
        // report is sent and 0 is returned; otherwise the default handle is returned.
        if (handle == 0 && customValid) { // 如果因自定义模型加载失败，则直接用默认模型初始化算法并给出上报
            String defaultModelPath = getInstance().defaultModelPath;
            // Cleared before the retry, so it stays cleared even when the default load also fails,
            // and later inits and getModelPath use the default.
            getInstance().setCustomModelPath(null);
            handle = QSmartTrim.AutoCropInit(defaultModelPath);
            if (handle == 0) {
                _AIEventReporter.reportALGInitFail(getModelId(), 1051, "init error", defaultModelPath);
            }
        }
        return handle;
    }

    /**
     * Same fallback as initAutoCrop, with the three flags reused for the retry, but no failure is
     * reported.
     */
    static long initMultiCrop(boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient) {
        boolean customValid = !TextUtils.isEmpty(getInstance().customModelPath);
        String modelPath = customValid ? getInstance().customModelPath : getInstance().defaultModelPath;
        long handle = QSmartTrim.MultiCropInit(modelPath, in_bUseFace, in_bUseObject, in_bUseSalient);
        if (handle == 0 && customValid) { // 如果因自定义模型加载失败，则直接用默认模型初始化算法
            String defaultModelPath = getInstance().defaultModelPath;
            getInstance().setCustomModelPath(null);
            handle = QSmartTrim.MultiCropInit(defaultModelPath, in_bUseFace, in_bUseObject, in_bUseSalient);
        }
        return handle;
    }

    /**
     * Lets the native call write the box into the caller's out_recommendBox and returns its int
     * unchanged.
     */
    public int getRecommendBoxFromBuffer(long out_pAutoCropHandle, AIFrameInfo frameInfo, float in_aspect, boolean useFace, boolean useObject, boolean useSalient, int cropType, boolean isTight, float topRatio, int autoPutRecommendBox, int[] out_recommendBox) {
        return QSmartTrim.AutoCropGetRecommendBoxFromBuffer(out_pAutoCropHandle, frameInfo, in_aspect, useFace, useObject, useSalient, cropType,
                isTight, topRatio, autoPutRecommendBox, out_recommendBox);
    }

    public int getRecommendBoxFromPath(long out_pAutoCropHandle, String in_strImgPath, float in_aspect, boolean useFace, boolean useObject, boolean useSalient, int cropType, boolean isTight, float topRatio, int autoPutRecommendBox, int[] out_recommendBox) {
        return QSmartTrim.AutoCropGetRecommendBoxFromPath(out_pAutoCropHandle, in_strImgPath, in_aspect, useFace, useObject, useSalient, cropType,
                isTight, topRatio, autoPutRecommendBox, out_recommendBox);
    }

    /**
     * Instance form of initAutoCrop, so every SmartCrop gets its own handle through the same
     * custom-then-default choice.
     */
    public long createHandle() {
        return initAutoCrop();
    }

    public void releaseAutoCrop(long out_pAutoCropHandle) {
        QSmartTrim.AutoCropRelease(out_pAutoCropHandle);
    }

    public AIFrameInfo autoCropWithAspectRatioFromBuffer(long in_pAutoCropHandle, AIFrameInfo in_pAIFrameInfo, float in_fAspectRatio,
                                                         int in_priorFlag, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                         int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        return QSmartTrim.AutoCropWithAspectRatioFromBuffer(in_pAutoCropHandle, in_pAIFrameInfo, in_fAspectRatio, in_priorFlag, in_bUseFace,
                in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight);
    }

    /**
     * The native path declaration places the prior flag after the use flags and has no prior-order
     * parameter, so in_priorOrder here is received there as in_priorFlag.
     */
    public int autoCropWithAspectRatioFromPath(long in_pAutoCropHandle, String in_strImgPath, String out_strImgPath, float in_fAspectRatio,
                                               boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                               int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        return QSmartTrim.AutoCropWithAspectRatioFromPath(in_pAutoCropHandle, in_strImgPath, out_strImgPath, in_fAspectRatio,
                in_bUseFace, in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight);
    }


    public AIFrameInfo autoCropWithSideLengthFromBuffer(long in_pAutoCropHandle, AIFrameInfo in_pAIFrameInfo, int in_nOutWidth, int in_nOutHeight,
                                                        int in_priorFlag, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                        int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        return QSmartTrim.AutoCropWithSideLengthFromBuffer(in_pAutoCropHandle, in_pAIFrameInfo, in_nOutWidth, in_nOutHeight, in_priorFlag, in_bUseFace,
                in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight);
    }

    /**
     * Same positional mapping as the aspect-ratio path call: in_priorOrder fills the native
     * prior-flag slot.
     */
    public int autoCropWithSideLengthFromPath(long in_pAutoCropHandle, String in_strImgPath, String out_strImgPath, int in_nOutWidth, int in_nOutHeight,
                                              boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                              int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        return QSmartTrim.AutoCropWithSideLengthFromPath(in_pAutoCropHandle, in_strImgPath, out_strImgPath, in_nOutWidth, in_nOutHeight,
                in_bUseFace, in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight);
    }

    public AutoCropMulti multiCropFromBuffer(long in_pAutoCropHandle, AIFrameInfo pAIFrameInfo, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient) {
        return QSmartTrim.MultiCropFromBuffer(in_pAutoCropHandle, pAIFrameInfo, in_bUseFace, in_bUseObject, in_bUseSalient);
    }

    public AutoCropMulti multiCropFromPath(long out_pAutoCropHandle, String in_strImgPath, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient) {
        return QSmartTrim.MultiCropFromPath(out_pAutoCropHandle, in_strImgPath, in_bUseFace, in_bUseObject, in_bUseSalient);
    }

    /**
     * Multi-crop handles come from here and are freed with releaseMultiCrop, not releaseAutoCrop.
     */
    public long createMultiHandle(boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient) {
        return initMultiCrop(in_bUseFace, in_bUseObject, in_bUseSalient);
    }

    public void releaseMultiCrop(long out_pAutoCropHandle) {
        QSmartTrim.MultiCropRelease(out_pAutoCropHandle);
    }

    public AIFrameInfo singleTargetCropFromBuffer(long in_pAutoCropHandle, AIFrameInfo in_pAIFrameInfo, int[] in_pnSingleBox,
                                                  int in_nTargetWidth, int in_nTargetHeight,
                                                  int in_priorFlag, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                  int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        return QSmartTrim.SingleTargetCropWithSideLengthFromBuffer(in_pAutoCropHandle, in_pAIFrameInfo, in_pnSingleBox, in_nTargetWidth, in_nTargetHeight, in_priorFlag,
                in_bUseFace, in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight);
    }

    public int singleTargetCropFromPath(long in_pAutoCropHandle, String in_strImgPath, String out_strImgPath, int[] in_pnSingleBox,
                                        int in_nTargetWidth, int in_nTargetHeight,
                                        boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                        int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) {
        return QSmartTrim.SingleTargetCropWithSideLengthFromPath(in_pAutoCropHandle, in_strImgPath, out_strImgPath, in_pnSingleBox,
                in_nTargetWidth, in_nTargetHeight, in_bUseFace, in_bUseObject, in_bUseSalient,
                in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight);

    }

    /**
     * Reflects any clearing done by a failed init, so after a custom load fails it returns the
     * default path.
     */
    public String getModelPath() {
        return !TextUtils.isEmpty(getInstance().customModelPath) ? getInstance().customModelPath : getInstance().defaultModelPath;
    }

    /**
     * Only the init methods and getModelPath read this field, so a new path takes effect at the
     * next handle creation.
     */
    public void setCustomModelPath(String path) {
        this.customModelPath = path;
    }
}
