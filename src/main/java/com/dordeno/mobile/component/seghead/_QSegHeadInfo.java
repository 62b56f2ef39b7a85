/*
 * Native result for one head mask, holding a bounding rect, a point and a mask frame;
 * convert2SegHeadInfo gives null for null input, otherwise a SegHeadInfo that shares the rect and
 * point objects and holds a bitmap made from the frame.
 */
package com.dordeno.mobile.component.seghead;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;

import segheadinfo.SegHeadInfo;

public class _QSegHeadInfo {
    public AIRect mAIRect;
    public AIPoint mAIPoint;
    public AIFrameInfo mFrameInfo;

    public static SegHeadInfo convert2SegHeadInfo(_QSegHeadInfo qSegHeadInfo) {
        if (qSegHeadInfo == null) {
            return null;
        }
        SegHeadInfo headInfo = new SegHeadInfo();
        headInfo.point = qSegHeadInfo.mAIPoint;
        headInfo.rect = qSegHeadInfo.mAIRect;
        headInfo.bitmap = AIFrameInfo.frameInfo2Bitmap(qSegHeadInfo.mFrameInfo);

        return headInfo;
    }
}
