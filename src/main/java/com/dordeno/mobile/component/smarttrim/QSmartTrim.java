/*
 * Static entry points to the auto-crop library. AutoCropInit, AutoCropRelease,
 * AutoCropWithAspectRatioFromBuffer, MultiCropInit, MultiCropRelease, MultiCropFromBuffer,
 * MultiCropFromPath and SingleTargetCropWithSideLengthFromPath forward to XYAutoCropJni, and the
 * remaining crop and recommend-box calls are native methods declared here. SmartTrimEngine calls
 * the init methods after choosing the model path; each crop call takes the returned handle, and
 * AutoCropRelease or MultiCropRelease frees it. Buffer calls take an AIFrameInfo, path crop calls
 * take input and output file paths and return an int, and recommend-box calls write into a
 * caller-supplied int array.
 */
package com.dordeno.mobile.component.smarttrim;

import com.dordeno.mobile.component.common.AIFrameInfo;

import jallarix.jni.XYAutoCropJni;

/**
 * The 4C variants take the input frame, the output frame and, for single-target, the box as long
 * values instead of Java objects, and they return an int. Argument order is not uniform. The
 * buffer crop calls put in_priorFlag before the three use flags and also take in_priorOrder.
 * AutoCropWithAspectRatioFromPath and AutoCropWithSideLengthFromPath put in_priorFlag after the
 * use flags and have no in_priorOrder. Each call must therefore be matched by position against its
 * own declaration.
 */
public class QSmartTrim {
    /**
     * A crop handle on the model the client registered, falling back to the default model when a
     * custom one fails; 0 when none can be made.
     */
    static long handleCreateCrop() {
        // SmartTrimEngine.initAutoCrop reports each failed load to _AIEventReporter. On a failed
        // custom load it clears the custom path before retrying, so every later handle uses the
        // default model until a custom path is set again.
        return SmartTrimEngine.initAutoCrop();
    }

    /**
     * Package-private factory for a multi-crop handle. The flags reach initMultiCrop by position:
     * bUseJawAngle arrives as in_bUseFace, bCheckFace as in_bUseObject and bFaceOrientation as
     * in_bUseSalient. The same three are used for both the custom-model attempt and the
     * default-model retry. Unlike the auto-crop path, no failure is reported, and a result of 0
     * means neither load succeeded.
     */
    static long handleCreateMultiCrop(boolean bUseJawAngle, boolean bCheckFace, boolean bFaceOrientation) {
        return SmartTrimEngine.initMultiCrop(bUseJawAngle, bCheckFace, bFaceOrientation);
    }


    //初始化
    public static long AutoCropInit(String out_resource) { return XYAutoCropJni.AutoCropInit(out_resource); }

    /**
     * Frees a handle made by AutoCropInit. SmartCrop.autoCropRelease reaches it through
     * SmartTrimEngine.releaseAutoCrop, while multi-crop handles go to MultiCropRelease via
     * releaseMultiCrop instead.
     */
    public static void AutoCropRelease(long out_pAutoCropHandle) { XYAutoCropJni.AutoCropRelease(out_pAutoCropHandle); }

    //在Buffer上已需要的方式进行裁剪，返回裁剪后的图(BufferAPI)
    //in_fAspectRatio：输入的目标裁剪比例
    //in_bUseFace：是否使用人脸框
    //in_bUseObject：是否使用object框
    //in_bUseSalient：是否使用显著图
    //in_priorFlag：框的使用方式 0：人为优先 1：物体优先 2： 显著图优先 3： 中间优先
    //in_bAllowTrim：保证在最终结果仍然符合结果比例的情况下是否可以丢弃一些边缘信息以包住保护的核心区域
    //in_fFaceCenter：0到1之间的值，当按比例裁剪的时候，人脸框中人脸的中心想放在整个最终结果框的宽度上哪个位置
    //in_bFixedWidthHeight:是否固定裁剪之后的宽高，此值为0时候按原比例裁剪，此值为大于0的值时候按此参数为最终的裁剪后的宽高
    public static AIFrameInfo AutoCropWithAspectRatioFromBuffer(long in_pAutoCropHandle, AIFrameInfo in_pAIFrameInfo, float in_fAspectRatio, int in_priorFlag, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient, int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) { return XYAutoCropJni.AutoCropWithAspectRatioFromBuffer(in_pAutoCropHandle, in_pAIFrameInfo, in_fAspectRatio, in_priorFlag, in_bUseFace, in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight); }

    //在Buffer上已需要的方式进行裁剪，返回裁剪后的图(BufferAPI)
    //in_fAspectRatio：输入的目标裁剪比例
    //in_bUseFace：是否使用人脸框
    //in_bUseObject：是否使用object框
    //in_bUseSalient：是否使用显著图
    //in_priorFlag：框的使用方式 0：人为优先 1：物体优先 2： 显著图优先 3： 中间优先
    //in_bAllowTrim：保证在最终结果仍然符合结果比例的情况下是否可以丢弃一些边缘信息以包住保护的核心区域
    //in_fFaceCenter：0到1之间的值，当按比例裁剪的时候，人脸框中人脸的中心想放在整个最终结果框的宽度上哪个位置
    //in_bFixedWidthHeight:是否固定裁剪之后的宽高，此值为0时候按原比例裁剪，此值为大于0的值时候按此参数为最终的裁剪后的宽高
    public static native int AutoCropWithAspectRatioFromBuffer4C(long in_pAutoCropHandle, long in_pAIFrameInfo,
                                                                 long out_pAIFrameInfo, float in_fAspectRatio,
                                                                 int in_priorFlag, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                                 int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight);

    //在Buffer上已需要的方式进行裁剪，返回裁剪后的图(FilePathAPI)
    //in_fAspectRatio：输入的目标裁剪比例
    //in_bUseFace：是否使用人脸框
    //in_bUseObject：是否使用object框
    //in_bUseSalient：是否使用显著图
    //in_priorFlag：框的使用方式 0：人为优先 1：物体优先 2： 显著图优先 3： 中间优先
    //in_bAllowTrim：保证在最终结果仍然符合结果比例的情况下是否可以丢弃一些边缘信息以包住保护的核心区域
    //in_fFaceCenter：0到1之间的值，当按比例裁剪的时候，人脸框中人脸的中心想放在整个最终结果框的宽度上哪个位置
    //in_bFixedWidthHeight:是否固定裁剪之后的宽高，此值为0时候按原比例裁剪，此值为大于0的值时候按此参数为最终的裁剪后的宽高
    public static native int AutoCropWithAspectRatioFromPath(long in_pAutoCropHandle, String in_strImgPath, String out_strImgPath,
                                                             float in_fAspectRatio, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                             int in_priorFlag, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight);

    //在Buffer上已需要的方式进行裁剪，返回裁剪后的图(BufferAPI)
    //in_nOutWidth：要求裁剪的结果宽度
    //in_nOutHeight：要求裁剪的结果高度,可以使用小于0的值，此时使用原比例裁剪，裁剪后宽高可能不为4的整倍数，若注重裁剪效果使用原比例裁剪，可以选择丢掉边缘信息让结果宽高为4的整倍数
    //in_bUseFace：是否使用人脸框
    //in_bUseObject：是否使用object框
    //in_bUseSalient：是否使用显著图
    //in_priorFlag：框的使用方式 0：人为优先 1：物体优先 2： 显著图优先 3： 中间优先
    //in_bAllowTrim：保证在最终结果仍然符合结果比例的情况下是否可以丢弃一些边缘信息以包住保护的核心区域
    //in_fFaceCenter：0到1之间的值，当按比例裁剪的时候，人脸框中人脸的中心想放在整个最终结果框的宽度上哪个位置
    //in_bFixedWidthHeight:是否固定裁剪之后的宽高(宽高相等)，此值为0时候按原比例裁剪，此值为大于0的值时候按此参数为最终的裁剪后的宽高
    public static native AIFrameInfo AutoCropWithSideLengthFromBuffer(long in_pAutoCropHandle, AIFrameInfo in_pAIFrameInfo,
                                                                      int in_nOutWidth, int in_nOutHeight,
                                                                      int in_priorFlag, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                                      int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight);

    //在Buffer上已需要的方式进行裁剪，返回裁剪后的图(BufferAPI)
    //in_nOutWidth：要求裁剪的结果宽度,可以使用小于0的值，此时使用原比例裁剪，裁剪后宽高可能不为4的整倍数，若注重裁剪效果使用原比例裁剪，可以选择丢掉边缘信息让结果宽高为4的整倍数
    //in_nOutHeight：要求裁剪的结果高度,可以使用小于0的值，此时使用原比例裁剪，裁剪后宽高可能不为4的整倍数，若注重裁剪效果使用原比例裁剪，可以选择丢掉边缘信息让结果宽高为4的整倍数
    //in_bUseFace：是否使用人脸框
    //in_bUseObject：是否使用object框
    //in_bUseSalient：是否使用显著图
    //in_priorFlag：框的使用方式 0：人为优先 1：物体优先 2： 显著图优先 3： 中间优先
    //in_bAllowTrim：保证在最终结果仍然符合结果比例的情况下是否可以丢弃一些边缘信息以包住保护的核心区域
    //in_fFaceCenter：0到1之间的值，当按比例裁剪的时候，人脸框中人脸的中心想放在整个最终结果框的宽度上哪个位置
    //in_bFixedWidthHeight:是否固定裁剪之后的宽高(宽高相等)，此值为0时候按原比例裁剪，此值为大于0的值时候按此参数为最终的裁剪后的宽高
    public static native int AutoCropWithSideLengthFromBuffer4C(long in_pAutoCropHandle, long in_pAIFrameInfo,
                                                                long out_pAIFrameInfo, int in_nOutWidth, int in_nOutHeight,
                                                                int in_priorFlag, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                                int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight);

    //在Buffer上已需要的方式进行裁剪，返回裁剪后的图(FilePathAPI)
    //in_nOutWidth：要求裁剪的结果宽度
    //in_nOutHeight：要求裁剪的结果高度,可以使用小于0的值，此时使用原比例裁剪，裁剪后宽高可能不为4的整倍数，若注重裁剪效果使用原比例裁剪，可以选择丢掉边缘信息让结果宽高为4的整倍数
    //in_bUseFace：是否使用人脸框
    //in_bUseObject：是否使用object框
    //in_bUseSalient：是否使用显著图
    //in_priorFlag：框的使用方式 0：人为优先 1：物体优先 2： 显著图优先 3： 中间优先
    //in_bAllowTrim：保证在最终结果仍然符合结果比例的情况下是否可以丢弃一些边缘信息以包住保护的核心区域
    //in_fFaceCenter：0到1之间的值，当按比例裁剪的时候，人脸框中人脸的中心想放在整个最终结果框的宽度上哪个位置
    //in_bFixedWidthHeight:是否固定裁剪之后的宽高(宽高相等)，此值为0时候按原比例裁剪，此值为大于0的值时候按此参数为最终的裁剪后的宽高
    public static native int AutoCropWithSideLengthFromPath(long in_pAutoCropHandle, String in_strImgPath, String out_strImgPath,
                                                            int in_nOutWidth, int in_nOutHeight,
                                                            boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                            int in_priorFlag, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight);

    //获取裁剪框的信息(BufferAPI)
    //in_bUseFace：是否使用人脸框
    //in_bUseObject：是否使用object框
    //in_bUseSalient：是否使用显著图
    //out_pAutoCropMulti：结果对象，内部new出来，裁完就得使用这个结果。
    public static AutoCropMulti MultiCropFromBuffer(long in_pAutoCropHandle, AIFrameInfo in_pAIFrameInfo, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient) { return XYAutoCropJni.MultiCropFromBuffer(in_pAutoCropHandle, in_pAIFrameInfo, in_bUseFace, in_bUseObject, in_bUseSalient); }

    //获取裁剪框的信息(FilePathAPI)
    //in_bUseFace：是否使用人脸框
    //in_bUseObject：是否使用object框
    //in_bUseSalient：是否使用显著图
    //out_pAutoCropMulti：结果对象，内部new出来，裁完就得使用这个结果。
    public static AutoCropMulti MultiCropFromPath(long in_pAutoCropHandle, String in_strImgPath, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient) { return XYAutoCropJni.MultiCropFromPath(in_pAutoCropHandle, in_strImgPath, in_bUseFace, in_bUseObject, in_bUseSalient); }

    //获取裁剪框的信息(BufferAPI)
    //in_bUseFace：是否使用人脸框
    //in_bUseObject：是否使用object框
    //in_bUseSalient：是否使用显著图
    //out_pAutoCropMulti：结果指针
    public static native int MultiCropFromBuffer4C(long in_pAutoCropHandle, long in_pAIFrameInfo, long out_pAutoCropMulti, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient);

    //初始化
    public static long MultiCropInit(String out_resource, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient) { return XYAutoCropJni.MultiCropInit(out_resource, in_bUseFace, in_bUseObject, in_bUseSalient); }

    //释放
    public static void MultiCropRelease(long out_pAutoCropHandle) { XYAutoCropJni.MultiCropRelease(out_pAutoCropHandle); }

    //输入单目标框，以单目标为主的多方式框
    public static native AIFrameInfo SingleTargetCropWithSideLengthFromBuffer(long in_pAutoCropHandle, AIFrameInfo in_pAIFrameInfo, int[] in_pnSingleBox,
                                                                              int in_nTargetWidth, int in_nTargetHeight,
                                                                              int in_priorFlag, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                                              int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight);


    //输入单目标框，以单目标为主的多方式框
    public static native int SingleTargetCropWithSideLengthFromBuffer4C(long in_pAutoCropHandle, long in_pAIFrameInfo,
                                                                        long out_pAIFrameInfo, long in_pnSingleBox,
                                                                        int in_nTargetWidth, int in_nTargetHeight,
                                                                        int in_priorFlag, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient,
                                                                        int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight);


    //输入单目标框，以单目标为主的多方式框
    public static int SingleTargetCropWithSideLengthFromPath(long in_pAutoCropHandle, String in_strImgPath, String out_strImgPath, int[] in_pnSingleBox, int in_nTargetWidth, int in_nTargetHeight, boolean in_bUseFace, boolean in_bUseObject, boolean in_bUseSalient, int in_priorOrder, boolean in_bAllowTrim, float in_fFaceCenter, int in_fixedWidthHeight) { return XYAutoCropJni.SingleTargetCropWithSideLengthFromPath(in_pAutoCropHandle, in_strImgPath, out_strImgPath, in_pnSingleBox, in_nTargetWidth, in_nTargetHeight, in_bUseFace, in_bUseObject, in_bUseSalient, in_priorOrder, in_bAllowTrim, in_fFaceCenter, in_fixedWidthHeight); }


    //获取推荐框(BufferAPI)
    public static native int AutoCropGetRecommendBoxFromBuffer(long out_pAutoCropHandle, AIFrameInfo frameInfo, float in_aspect, boolean useFace, boolean useObject,
                                                               boolean useSalient, int cropType, boolean isTight, float topRatio,
                                                               int autoPutRecommendBox, int[] out_recommendBox);

    //获取推荐框
    public static native int AutoCropGetRecommendBoxFromBuffer4C(long out_pAutoCropHandle, long frameInfo, float in_aspect, boolean useFace, boolean useObject,
                                                                 boolean useSalient, int cropType, boolean isTight, float topRatio,
                                                                 int autoPutRecommendBox, int[] out_recommendBox);


    //获取推荐框(FilePathAPI)
    public static native int AutoCropGetRecommendBoxFromPath(long out_pAutoCropHandle, String in_strImgPath, float in_aspect, boolean useFace, boolean useObject,
                                                             boolean useSalient, int cropType, boolean isTight, float topRatio,
                                                             int autoPutRecommendBox, int[] out_recommendBox);
}
