/*
 * Static layer for native callers, with images, masks and containers passed as native pointers
 * held in longs. Handle creation goes through _BaseSegManager, which hands the config to the
 * creator registered for its mSegType; every other method forwards unchanged to QSegment. Handles
 * and the label, points and boundary containers each have their own release method.
 */
package com.dordeno.mobile.component.segment;

/**
 * 扣图引擎 C/C++调用
 */
public class EngineSegment {

    /**
     * 扣图SDK版本号
     */
    public static final int SDK_VERSION = 3;

    /**
     * 获取功能版本号
     */
    public static int getVersion() {
        return SDK_VERSION;
    }

    /**
     * 创建扣图Handle
     */
    public static long XYAICreateSegHandler(AISegCfg paramsIn) {
        // Returns 0 when no creator is registered for paramsIn.mSegType, or when the creator
        // returns 0.
        return _BaseSegManager.createSegHandler(paramsIn);
    }

    /**
     * 从图像buffer获取二值或者带边缘区域的二值蒙板
     */
    public static int XYAIGetImageMaskFromBuffer4C(long handler, long imgInfo, int type, long mask) {
        return QSegment.XYAIGetImageMaskFromBuffer4C(handler, imgInfo, type, mask);
    }

    /**
     * 连通域标记，并返回索引、像素点大小、中心店，外接框信息
     * <p>
     * [x1,y1,x2,y2]
     */
    public static int XYAIConnectComponentLabel4C(long handler, long mask, int maskType, long container) {
        return QSegment.XYAIConnectComponentLabel4C(handler, mask, maskType, container);

    }

    /**
     * 获取单个最大区域的边界点
     * <p>
     * 包含边界点坐标点信息
     */
    public static int XYAIGetMaxMaskBoundaryPoints4C(long handler, long boundaryPoints) {
        return QSegment.XYAIGetMaxMaskBoundaryPoints4C(handler, boundaryPoints);
    }

    /**
     * 获取多个区域的边界点
     * <p>
     * 包含边界点坐标点信息
     */
    public static int XYAIGetMaskBoundaryPoints4C(long handler, int width, int height, long labelContainer,
                                                  long pointsContainer) {
        // The width and height values are forwarded into QSegment's iKSize and iMaxDis parameters,
        // in that order.
        return QSegment.XYAIGetMaskBoundaryPoints4C(handler, width, height, labelContainer, pointsContainer);
    }

    /**
     * 从视频buffer获取二值或者带边缘区域的二值蒙板
     */
    public static int XYAIGetVideoFrameMaskFromBuffer4C(long handler, long imgInfo, int type, int frameCount,
                                                        boolean bLastFrame, long mask) {
        return QSegment.XYAIGetVideoFrameMaskFromBuffer4C(handler, imgInfo, type, frameCount, bLastFrame, mask);
    }

    /**
     * 释放边界Container。创建接口：{@link QSegment#XYAIGetMaxMaskBoundaryPoints4C}
     * {@link QSegment#XYAIGetMaskBoundaryPoints4C}
     * </p>
     *
     * @param handle Container指针
     */
    public static void XYAIReleaseBoundaryPoints4C(long handle) {
        QSegment.XYAIReleaseBoundaryPoints4C(handle);
    }

    /**
     * 释放标签Container。创建接口：{@link QSegment#XYAIConnectComponentLabel4C}
     * </p>
     *
     * @param handle Container指针
     */
    public static void XYAIReleaseLabelContainer4C(long handle) {
        QSegment.XYAIReleaseLabelContainer4C(handle);
    }

    /**
     * 释放扣图Handle。创建接口：{@link QSegment#XYAICreateHandler}
     * </p>
     *
     * @param handle Handle指针
     */
    public static void XYAIReleaseSegHandler(long handle) {
        // Also frees handles made by XYAICreateSegHandler for type 0, since SegDefaultCreator
        // builds those with QSegment.XYAICreateHandler.
        QSegment.XYAIReleaseHandler(handle);
    }

    /**
     * 释放边界点Container。创建接口：{@link QSegment#XYAIGetMaskBoundaryPoints4C}
     * </p>
     *
     * @param handle Container指针
     */
    public static void XYAIReleasePointsContainer4C(long handle) {
        QSegment.XYAIReleasePointsContainer4C(handle);
    }
}
