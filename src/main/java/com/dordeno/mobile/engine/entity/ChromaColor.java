/*
 * Reads a color from a bitmap at a touch position, scaling the touch coordinates against the
 * effect's size before reading the pixel. A nonzero pixel is returned at once; a zero starts a
 * search of eight neighbours at a fixed offset. 0 is returned when every probe is zero, when the
 * first read fails, or when the bitmap or position info is missing. recycle releases the bitmap
 * and clears the field, so every later lookup logs an error and returns 0.
 */
package com.dordeno.mobile.engine.entity;

import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.utils.RectTransUtils;

import jallarix.utils.QBitmap;

@Keep
public class ChromaColor {
    private static final String TAG = "ChromaColor";
    private EffectPosInfo effectPosInfo;
    private QBitmap mQBitmap;

    public ChromaColor(QBitmap qBitmap, EffectPosInfo effectPosInfo) {
        this.mQBitmap = qBitmap;
        this.effectPosInfo = effectPosInfo;
    }

    public int getColorByPosition(float touchPointX, float touchPointY) {
        EffectPosInfo posInfo;
        // The assignment inside the condition caches effectPosInfo in posInfo; both fields must be
        // set or the lookup returns 0.
        if (this.mQBitmap == null || (posInfo = this.effectPosInfo) == null) {
            QELogger.e(TAG, "getColorByPosition no mQBitmap or effectPosInfo");
            return 0;
        }
        int realXPos = RectTransUtils.getScaleValue(touchPointX, (int) posInfo.size.x);
        int realYPos = RectTransUtils.getScaleValue(touchPointY, (int) this.effectPosInfo.size.y);
        // Only element 0 of the returned array is used, and a null array ends the lookup with 0.
        int[] result = this.mQBitmap.getBitmapPointColorValue(realXPos, realYPos);
        if (result == null) {
            QELogger.e(TAG, "getColorByPosition no color");
            return 0;
        } else if (result[0] != 0) {
            return result[0];
        } else {
            // No color at the touched point: sample the surrounding points instead
            Ve3DDataF size = this.effectPosInfo.size;
            // The offset is 30000 divided by the effect size on each axis, truncated: a width of
            // 1000 gives 10000/1000*3 = 30, and a height of 1600 gives 18.75, cast to 18.
            int offsetX = (int) ((10000.0f / size.x) * 3.0f);
            int offsetY = (int) ((10000.0f / size.y) * 3.0f);
            // Probes run x minus, x plus, y minus, y plus, then the four diagonals, and the first
            // nonzero value wins, so this order decides which neighbour is picked when several
            // have color.
            int[] result1 = this.mQBitmap.getBitmapPointColorValue(realXPos - offsetX, realYPos);
            if (result1 != null && result1[0] != 0) {
                return result1[0];
            }
            int[] result2 = this.mQBitmap.getBitmapPointColorValue(realXPos + offsetX, realYPos);
            if (result2 != null && result2[0] != 0) {
                return result2[0];
            }
            int[] result3 = this.mQBitmap.getBitmapPointColorValue(realXPos, realYPos - offsetY);
            if (result3 != null && result3[0] != 0) {
                return result3[0];
            }
            int[] result4 = this.mQBitmap.getBitmapPointColorValue(realXPos, realYPos + offsetY);
            if (result4 != null && result4[0] != 0) {
                return result4[0];
            }
            int[] result5 = this.mQBitmap.getBitmapPointColorValue(realXPos + offsetX, realYPos + offsetY);
            if (result5 != null && result5[0] != 0) {
                return result5[0];
            }
            int[] result6 = this.mQBitmap.getBitmapPointColorValue(realXPos - offsetX, realYPos + offsetY);
            if (result6 != null && result6[0] != 0) {
                return result6[0];
            }
            int[] result7 = this.mQBitmap.getBitmapPointColorValue(realXPos + offsetX, realYPos - offsetY);
            if (result7 != null && result7[0] != 0) {
                return result7[0];
            }
            int[] result8 = this.mQBitmap.getBitmapPointColorValue(realXPos - offsetX, realYPos - offsetY);
            if (result8 != null && result8[0] != 0) {
                return result8[0];
            }
            QELogger.e(TAG, "getColorByPosition default");
            // Every probe returned null or zero, and result[0] is known to be 0 at this point.
            return result[0];
        }
    }

    public void recycle() {
        QBitmap qBitmap = this.mQBitmap;
        // A second call does nothing because the field is already null.
        if (qBitmap != null) {
            qBitmap.recycle();
            this.mQBitmap = null;
        }
    }
}
