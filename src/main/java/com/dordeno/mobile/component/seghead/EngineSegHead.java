/*
 * Static entry points for native callers, with images, masks and rects passed as native pointers
 * held in longs; each forwards unchanged to QSegHead, except handler creation, which goes through
 * SegHeadManager so it picks the custom or bundled model path and retries with the bundled one.
 */
package com.dordeno.mobile.component.seghead;

import com.dordeno.mobile.component.segment.AISegCfg;

public class EngineSegHead {
    /**
     * 获取功能版本号
     */
    public static int getVersion() {
        return 1;
    }

    public static int XYAIGetImageMaskFromBuffer4C(long handle, long source, long dims, long mask, long rect) {
        return QSegHead.XYAIGetImageMaskFromBuffer4C(handle, source, dims, mask, rect);
    }

    public static int XYAIGetHeadMaskFromBuffer4C(long handle, long source, long dims, long mask) {
        return QSegHead.XYAIGetHeadMaskFromBuffer4C(handle, source, dims, mask);
    }

    public static long XYAICreateSegHeadHandler(AISegCfg cfg) {
        // A return of 0 means no handler could be made.
        return SegHeadManager.createHandlerFromCfg(cfg);
    }

    public static int MultiGetImageMaskFromBuffer4C(long handle, long source, long dims, long mask, int topk) {
        return QSegHead.MultiGetImageMaskFromBuffer4C(handle, source, dims, mask, topk);
    }

    public static void XYAIReleaseSegHeadHandler(long handle) {
        QSegHead.XYAIReleaseHandler(handle);
    }
}
