/*
 * Wraps one native head-segmentation handle, taken from the shared SegHeadManager at construction.
 * segment turns the bitmap into a frame, asks the manager for the head mask at the given point and
 * converts the native result into SegHeadInfo; release hands the handle back to the manager.
 */
package com.dordeno.mobile.component.seghead;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.segment.SegParams;

import segheadinfo.SegHeadInfo;

public class AISegHead {
    private long handle;

    AISegHead(SegParams params) {
        handle = SegHeadManager.getInstance().createHandlerFromParams(params);
    }

    public SegHeadInfo segment(Bitmap srcBitmap, AIPoint point) {
        AIPoint defaultPoint = point;
        // A null point becomes a default AIPoint, so callers may omit it.
        if (point == null) {
            defaultPoint = new AIPoint();
        }

        AIFrameInfo frameInfo = AIFrameInfo.bitmap2FrameInfo(srcBitmap, false);
        _QSegHeadInfo qSegHeadInfo = SegHeadManager.getInstance()
                .getHeadMaskFromBuffer(handle, frameInfo, defaultPoint);
        return _QSegHeadInfo.convert2SegHeadInfo(qSegHeadInfo);
    }

    public void release() {
        SegHeadManager.getInstance().releaseHandler(handle);
    }
}
