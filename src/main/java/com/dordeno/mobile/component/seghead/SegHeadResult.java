/*
 * Plain holder for one head-segmentation result (a point, a rectangle and a mask bitmap), as
 * returned by _QSegHeadInfo.convert2SegHeadInfo.
 */
package com.dordeno.mobile.component.seghead;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;

public class SegHeadResult {
    public AIPoint point;
    public AIRect rect;
    public Bitmap mask;
}
