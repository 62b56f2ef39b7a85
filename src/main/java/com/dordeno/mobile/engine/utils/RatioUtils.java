/*
 * Works with width-to-height aspect ratios. getClipRatio snaps a clip's measured ratio to one of
 * eight preset ratios when it lies within 0.04 of one. getRatioStreamSize builds a stream size for
 * a ratio, with the short side 720 when HdSupportCache.isHdCapable() is true and 480 otherwise.
 */
package com.dordeno.mobile.engine.utils;

import com.dordeno.mobile.engine.clip.effect.HdSupportCache;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class RatioUtils {

    private static final float RATIO_1V1 = 1.0f;
    private static final float RATIO_3V4 = 0.75f;
    private static final float RATIO_4V3 = 1.33333333f;
    private static final float RATIO_4V5 = 0.8f;
    private static final float RATIO_16V9 = 1.77777778f;
    private static final float RATIO_9V16 = 0.5625f;
    private static final float RATIO_2V1 = 2.0f;
    private static final float RATIO_235V1 = 2.35f;

    /**
     * Presets are tried in the order listed and the first within 0.04 wins, so 0.78 snaps to 0.75
     * rather than 0.8. 1366x768 gives about 1.7786 and snaps to 16:9, while 1.5 matches no window
     * and is kept as it is. A null size gives -1.
     */
    public static float getClipRatio(VeMSize clipSize) {
        float ratio = -1.0f;
        if (clipSize != null) {
            ratio = (float) clipSize.width / clipSize.height;

            if (isBothFloatEqual(ratio, RATIO_1V1, 0.04f)) {
                ratio = RATIO_1V1;
            } else if (isBothFloatEqual(ratio, RATIO_3V4, 0.04f)) {
                ratio = RATIO_3V4;
            } else if (isBothFloatEqual(ratio, RATIO_4V3, 0.04f)) {
                ratio = RATIO_4V3;
            } else if (isBothFloatEqual(ratio, RATIO_4V5, 0.04f)) {
                ratio = RATIO_4V5;
            } else if (isBothFloatEqual(ratio, RATIO_16V9, 0.04f)) {
                ratio = RATIO_16V9;
            } else if (isBothFloatEqual(ratio, RATIO_9V16, 0.04f)) {
                ratio = RATIO_9V16;
            } else if (isBothFloatEqual(ratio, RATIO_2V1, 0.04f)) {
                ratio = RATIO_2V1;
            } else if (isBothFloatEqual(ratio, RATIO_235V1, 0.04f)) {
                ratio = RATIO_235V1;
            }
        }
        return ratio;
    }

    /**
     * A ratio of magnitude 1 or less is treated as portrait and fixes the width, while a larger
     * one fixes the height, and the other side is truncated. With HD, 0.5625 gives
     * 720x(720/0.5625) = 720x1280. A negative ratio is used by its absolute value.
     */
    public static VeMSize getRatioStreamSize(float ratio) {
        VeMSize streamSize;
        float absRatio = Math.abs(ratio);
        if (absRatio <= 1) {
            //竖版
            if (HdSupportCache.isHdCapable()) {
                streamSize = new VeMSize(720, (int) (720 / absRatio));
            } else {
                streamSize = new VeMSize(480, (int) (480 / absRatio));
            }
        } else {
            //横版
            if (HdSupportCache.isHdCapable()) {
                streamSize = new VeMSize((int) (720 * absRatio), 720);
            } else {
                streamSize = new VeMSize((int) (480 * absRatio), 480);
            }
        }
        return streamSize;
    }

    /**
     * 精度 至少百分4精度
     */
    private static boolean isBothFloatEqual(float df1, float df2, float emp) {
        // The comparison is strict, so a difference of exactly emp does not count as equal.
        return Math.abs(df1 - df2) < emp;
    }

}
