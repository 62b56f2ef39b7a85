/*
 * Wraps one native head-segmentation handle that the constructor obtains from SegHeadManager.
 * segmentBitmap turns a bitmap and a point into a native request and converts the reply into a
 * SegHeadResult. release hands the handle back to SegHeadManager.
 */
package com.dordeno.mobile.component.seghead;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.segment.SegParams;

/**
 * 抠头handler封装
 */
public class SegHeadHandle {
    private long handle;

    SegHeadHandle(SegParams params) {
        handle = SegHeadManager.getInstance().createHandlerFromParams(params);
    }

    public SegHeadResult segmentBitmap(Bitmap bitmap, AIPoint point) {
        AIPoint tmp;
        // A null point is replaced by a default-constructed AIPoint, so the native call always
        // receives a point object.
        if (point == null) {
            tmp = new AIPoint();
        } else {
            tmp = point;
        }
        AIFrameInfo bufferInfo = AIFrameInfo.bitmap2FrameInfo(bitmap, false);
        _QSegHeadInfo rsp = SegHeadManager.getInstance().getHeadMaskFromBuffer(handle, bufferInfo, tmp);
        // A null native reply yields null rather than an empty SegHeadResult, so callers must
        // check for it.
        if (rsp != null) {
            return _QSegHeadInfo.convert2SegHeadInfo(rsp);
        } else {
            return null;
        }
    }

    public void release() {
        SegHeadManager.getInstance().releaseHandler(handle);
    }
}
