package com.dordeno.mobile.component.seghead;

import com.dordeno.mobile.component.common.AIDeployInfo;
import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.segment.QSegCfg;

/**
 * These natives bind only after XYAISegHeadJni loads. A failed load is only printed, so the first
 * call throws UnsatisfiedLinkError.
 */
public class QSegHead {

    public native static _QSegHeadInfo XYAIGetImageMaskFromBuffer(long hander, AIFrameInfo buffer, AIPoint point);

    public native static long XYAICreateHandler(QSegCfg config, String modelPath);

    public native static void XYAIReleaseHandler(long handler);

    public native static int XYAIGetImageMaskFromBuffer4C(long handler, long input, long output, long width, long height);
    /**
     * 获取适合当前硬件的最佳模型和lib
     */
    public native static AIDeployInfo GetOptBackendForSegHead();
}
