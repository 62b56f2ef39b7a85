/*
 * Converts a native multi-head result into MultiSegHeadInfo: num is copied as given, and each
 * entry becomes a SegHeadInfo that shares its rect and point objects and gets a bitmap built from
 * its mask frame. A null result or a null entry array gives null.
 */
package com.dordeno.mobile.component.seghead;

import com.dordeno.mobile.component.common.AIFrameInfo;

import segheadinfo.MultiSegHeadInfo;
import segheadinfo.SegHeadInfo;

public class _QMultiHeadInfo {
    public int num;
    public _QSegHeadInfo[] qSegHeadInfos;

    public static MultiSegHeadInfo convert2MultiHeadInfo(_QMultiHeadInfo qMultiHeadInfo) {
        if (qMultiHeadInfo == null || qMultiHeadInfo.qSegHeadInfos == null) {
            return null;
        }
        MultiSegHeadInfo headInfo = new MultiSegHeadInfo();
        headInfo.num = qMultiHeadInfo.num;

        // Sized from the array length, not from num.
        headInfo.segHeadInfos = new SegHeadInfo[qMultiHeadInfo.qSegHeadInfos.length];

        for (int i = 0; i < qMultiHeadInfo.qSegHeadInfos.length; i++) {
            headInfo.segHeadInfos[i] = new SegHeadInfo();
            headInfo.segHeadInfos[i].rect = qMultiHeadInfo.qSegHeadInfos[i].mAIRect;
            headInfo.segHeadInfos[i].point = qMultiHeadInfo.qSegHeadInfos[i].mAIPoint;

            headInfo.segHeadInfos[i].bitmap = AIFrameInfo.frameInfo2Bitmap(
                    qMultiHeadInfo.qSegHeadInfos[i].mFrameInfo);
        }

        return headInfo;
    }
}
