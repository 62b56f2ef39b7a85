/*
 * Wraps one native segmentation handle created from SegParams through SegmentManager, and release
 * returns it. connectComponentLabel converts a bitmap to a frame and labels it without using the
 * handle.
 */
package com.dordeno.mobile.component.segment;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;

/**
 * 抠图Handler封装
 */
public class SegmentHandle {

    private long handle;

    SegmentHandle(SegParams params) {
        this.handle = SegmentManager.getInstance().createHandleFromParams(params);
    }

    public void release() {
        SegmentManager.getInstance().releaseHandle(this.handle);
    }

    /**
     * 对给定的图像做连通域标记
     *
     * @param src 原图
     * @return 连通域标记结果
     */
    public QSegLabelContainer connectComponentLabel(Bitmap src, int[] bg, int offset) {
        // bg and offset pass unchanged to SegmentManager, where offset becomes the gap argument.
        AIFrameInfo srcFrame = AIFrameInfo.bitmap2FrameInfo(src, false);
        return SegmentManager.getInstance().connectComponentLabel(srcFrame, bg, offset);
    }
}
