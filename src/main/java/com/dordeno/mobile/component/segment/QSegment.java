/*
 * Java binding to the native semantic segmentation library. Methods that take and return Java
 * objects, such as frames, configs and label containers, delegate to the imported
 * XYAISemanticSegJni class. Methods ending in 4C, plus the version, max-mask and boundary-point
 * calls, are declared native on this class and need matching symbols in a loaded library. The 4C
 * forms take native pointers held in longs, and those that produce results return int codes.
 */
package com.dordeno.mobile.component.segment;

import com.dordeno.mobile.component.common.AIBoundaryPoints;
import com.dordeno.mobile.component.common.AIFrameInfo;

import jallarix.jni.XYAISemanticSegJni;

/**
 * Handles come from XYAICreateHandler, where callers in this package treat 0 as failure, and go
 * back through XYAIReleaseHandler; containers made by the 4C label, points and boundary calls each
 * have their own release method. The object-based video-frame call takes a uid where its 4C form
 * takes a mask type, and XYAIGetMaskBoundaryPoints works on an int array mask together with a
 * label container, such as one from XYAIConnectComponentLabel.
 */
public class QSegment {

    /**
     * 获取SDK版本号
     */
    public static native String XYAIGetSegVersion();

    /**
     * 创建SDK常规Handler
     */
    public static long XYAICreateHandler(QSegCfg paramsIn) { return XYAISemanticSegJni.XYAICreateHandler(paramsIn); }

    /**
     * 保存蒙版
     *
     * @param maskInfo 输入图片buffer
     * @param path     输出的图片路径
     * @param channel  输出的蒙版类型
     * @param bHaveBnd 是否为二值图
     * @return 是否保存成功
     */
    public static int XYAISaveMask(AIFrameInfo maskInfo, String path, int channel, int bHaveBnd) { return XYAISemanticSegJni.XYAISaveMask(maskInfo, path, channel, bHaveBnd); }

    /**
     * 同上
     * <p>
     * 直接操作C/C++ 指针
     */
    public static native int XYAISaveMask4C(long inObj, String mMaskloc, int maskChannelsOut, int bWriteBnd);

    /**
     * 从路径获取二值或者带边缘区域的二值蒙板
     */
    public static AIFrameInfo XYAIGetImageMaskFromPath(long handler, String srcPath, int type) { return XYAISemanticSegJni.XYAIGetImageMaskFromPath(handler, srcPath, type); }

    /**
     * 同上
     * <p>
     * 直接操作C/C++ 指针
     */
    public static native int XYAIGetImageMaskFromPath4C(long handler, String srcPath, int type, long outputImgInfo);

    /**
     * 从图像buffer获取二值或者带边缘区域的二值蒙板
     * imgInfo输入
     */
    public static AIFrameInfo XYAIGetImageMaskFromBuffer(long handler, AIFrameInfo imgInfo, int type) { return XYAISemanticSegJni.XYAIGetImageMaskFromBuffer(handler, imgInfo, type); }

    /**
     * 同上
     * <p>
     * 直接操作C/C++ 指针
     */
    public static native int XYAIGetImageMaskFromBuffer4C(long handler, long imgInfo, int type, long mask);

    /**
     * 连通域标记，并返回索引、像素点大小、中心点，外接框信息
     * <p>
     * [x1,y1,x2,y2]
     */
    public static QSegLabelContainer XYAIConnectComponentLabel(AIFrameInfo maskInfo, int[] resultInfo, int imgChannels) { return XYAISemanticSegJni.XYAIConnectComponentLabel(maskInfo, resultInfo, imgChannels); }

    /**
     * 同上
     * <p>
     * 直接操作C/C++ 指针
     */
    public static native int XYAIConnectComponentLabel4C(long handler, long mask, int maskType, long container);

    /**
     * 只保留最大区域
     */
    public static native AIFrameInfo XYAIOnlyReserveMaxMask(AIFrameInfo maskInfo, int[] resultInfo,
                                                            QSegLabelContainer container);

    /**
     * 获取单个最大区域的边界点
     * <p>
     * 包含边界点坐标点信息
     */
    public static native AIBoundaryPoints XYAIGetMaxMaskBoundaryPoints(AIFrameInfo maskInfo);

    /**
     * 同上
     * <p>
     * 直接操作C/C++ 指针
     */
    public static native int XYAIGetMaxMaskBoundaryPoints4C(long handler, long boundaryPoints);

    /**
     * 获取多个区域的边界点
     * <p>
     * 包含边界点坐标点信息
     */
    public static native QAISegBoundaryPoints XYAIGetMaskBoundaryPoints(int[] mask, int iKSize, int iMaxDis,
                                                                        QSegLabelContainer container);

    /**
     * 同上
     * <p>
     * 直接操作C/C++ 指针
     */
    public static native int XYAIGetMaskBoundaryPoints4C(long handler, int iKSize, int iMaxDis, long labelContainer,
                                                         long pointsContainer);

    /**
     * 从视频帧buffer获取蒙板
     */
    public static AIFrameInfo XYAIGetVideoFrameMaskFromBuffer(long handler, AIFrameInfo imgInfo, int uid, int frameCount, boolean bLastFrame) { return XYAISemanticSegJni.XYAIGetVideoFrameMaskFromBuffer(handler, imgInfo, uid, frameCount, bLastFrame); }

    /**
     * 同上
     * <p>
     * 直接操作C/C++ 指针
     */
    public static native int XYAIGetVideoFrameMaskFromBuffer4C(long handler, long imgInfo, int type, int frameCount,
                                                               boolean bLastFrame, long mask);

    /**
     * 释放扣图Handle
     */
    public static void XYAIReleaseHandler(long handler) { XYAISemanticSegJni.XYAIReleaseHandler(handler); }

    /**
     * 释放标签容器
     */
    public static native void XYAIReleaseLabelContainer4C(long handler);

    /**
     * 释放边界
     */
    public static native void XYAIReleasePointsContainer4C(long handler);

    /**
     * 释放边界容器
     */
    public static native void XYAIReleaseBoundaryPoints4C(long handler);

    /**
     * 设置扣图参数
     */
    public static void XYAISegSet(long handler, int type, int value) { XYAISemanticSegJni.XYAISegSet(handler, type, value); }

}
