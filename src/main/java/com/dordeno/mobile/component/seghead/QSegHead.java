/*
 * Static entry points for head segmentation that hand calls to the native layer. The first three
 * methods forward to XYAISegHeadJni, while the rest are native methods bound directly on this
 * class. A handle from XYAICreateHandler is passed to the mask calls and ended with
 * XYAIReleaseHandler.
 */
package com.dordeno.mobile.component.seghead;

import com.dordeno.mobile.component.common.AIDeployInfo;
import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.segment.QSegCfg;

import jallarix.jni.XYAISegHeadJni;

public class QSegHead {

    /**
     * Returns the native result for the frame and point unchanged; SegHeadHandle treats a null
     * return as no result.
     */
    public static _QSegHeadInfo XYAIGetImageMaskFromBuffer(long handler, AIFrameInfo buffer, AIPoint point) { return XYAISegHeadJni.XYAIGetImageMaskFromBuffer(handler, buffer, point); }

    public static long XYAICreateHandler(QSegCfg config, String modelPath) { return XYAISegHeadJni.XYAICreateHandler(config, modelPath); }

    public static void XYAIReleaseHandler(long handler) { XYAISegHeadJni.XYAIReleaseHandler(handler); }

    /**
     * The 4C variants take raw native addresses as longs instead of Java objects and return the
     * native int result.
     */
    public native static int XYAIGetImageMaskFromBuffer4C(long handler, long input, long output, long width, long height);

    public native static int XYAIGetHeadMaskFromBuffer4C(long handler, long input, long dims, long mask);

    public native static int MultiGetImageMaskFromBuffer4C(long handler, long input, long dims, long mask, int topk);
    /**
     * 获取适合当前硬件的最佳模型和lib
     */
    public native static AIDeployInfo GetOptBackendForSegHead();
}
