/*
 * Defines effect group ids and layer ids, and maps a group id to the things derived from it.
 * createEffectData gives the model class, getEffectTrackByGroupId the track,
 * getBaseLayerIdByGroupId the starting layer, and checkLayerIdValid whether a layer may be used.
 * The base layers returned for the dubbing, record, watermark, BGM and effect groups fall inside
 * the ranges that checkLayerIdValid accepts for those same groups. Several group ids used here,
 * such as sticker, subtitle and mosaic, live in the subclass QEGroupConst.
 */
package com.dordeno.mobile.engine.constant;

import com.dordeno.mobile.engine.model.AeGroupEffect;
import com.dordeno.mobile.engine.model.AudioEffect;
import com.dordeno.mobile.engine.model.BaseEffect;
import com.dordeno.mobile.engine.model.CollageEffect;
import com.dordeno.mobile.engine.model.FxEffect;
import com.dordeno.mobile.engine.model.MosaicEffect;
import com.dordeno.mobile.engine.model.PaintGroupEffect;
import com.dordeno.mobile.engine.model.StickerEffect;
import com.dordeno.mobile.engine.model.SubtitleEffect;
import com.dordeno.mobile.engine.model.WaterMarkEffect;

public abstract class EffectConstants {
    public static final float BASE_ENGINE_EFFECT_LAYER_INCREMENT_UNIT = 0.1f;
    public static final int GROUP_ID_UNKNOW = 0;

    public static final int LAYER_ID_DEFAULT = 0;
    /**
     * Layer ids of this kind are boxed Floats, so fractional positions such as -2, -1.5, 0.6 and
     * 0.7 can order these effects between integer layers.
     */
    public static final Float LAYER_ID_SEG_MASK_FILTER = -2f;
    public static final int GROUP_ID_SEG_MASK_FILTER = 108;
    public static final Float LAYER_ID_VIDEO_PARAM_RATIO_EFFECT = -1.5f;
    public static final int GROUP_ID_VIDEO_PARAM_RATIO_AND_BG_EFFECT = -10;
    public static final Float LAYER_ID_VIDEO_BG_ADJUST_EFFECT = 0.6f;

    public static final Float LAYER_ID_ANIMATION_FILTER_EFFECT = 0.7f;
    public static final int GROUP_ID_ANIMATION_FILTER = 200;

    public static final Float LAYER_ID_VIDEO_PARAM_ADJUST_EFFECT = 1.2f;
    public static final int GROUP_ID_PARAM_ADJUST = 105;

    public static final Float LAYER_ID_VIDEO_COLOR_CURVE_EFFECT = 1.3f;
    public static final int GROUP_ID_VIDEO_COLOR_CURVE = 106;

    /**
     * Has the same value, -3, as GROUP_ID_THEME_EFFECT_PANZOOM, so the two constants cannot be
     * told apart in a switch or comparison.
     */
    @Deprecated
    public static final int GROUP_ID_PANZOOM_EFFECT = -3;

    public static final int GROUP_ID_THEME_EFFECT_COVER_TITLE = -1;

    public static final int GROUP_ID_THEME_EFFECT_WATERMARK = -2;

    public static final int GROUP_ID_THEME_EFFECT_PANZOOM = -3;

    public static final int GROUP_ID_THEME_FILTER = -4;

    public static final int GROUP_ID_THEME_FX = -5;

    public static final int GROUP_ID_THEME_STICKER = -6;

    public static final int GROUP_ID_THEME_BGMUSIC = -7;

    public static final int GROUP_ID_THEME_SUBTITLE_ANIM = -8;

    /**
     * Mutable and non-final, unlike the constants around it, so its value can change at runtime.
     */
    public static Boolean SWITCHER_DIGIT_WATER_MARK_ENABLE = false;

    public static final int LAYER_ID_CLIP_EFFECT = 1;
    public static final Float LAYER_ID_CLIP_EFFECT_FX_FILTER = 1.5f;
    public static final int GROUP_ID_FILTER_FX = 15;
    public static final int GROUP_ID_FILTER = 2;

    public static final int GROUP_ID_STICKER_FOR_COVER = 30;
    public static final int GROUP_ID_SUBTITLE_FOR_COVER = 35;
    public static final int GROUP_ID_THEME_SUBTITLE = 5;
    public static final int GROUP_ID_LYRICS = 100;
    public static final int GROUP_ID_PAINT = 107;
    public static final int GROUP_ID_PAINT_FOR_ONIONSKIN = 111;

    /**
     * These fixed storyboard layers for lyrics, cover sticker, cover subtitle and custom watermark
     * all sit above STORYBOARD_LAYER_BASE_EFFECT_MAX (1000000), outside the general effect band.
     */
    public static final int STORYBOARD_LAYER_ID_LYRICS = 6666666;
    /**
     * 封面贴纸
     */
    public static final int STORYBOARD_LAYER_ID_STICKER_FOR_COVER = 7777777;
    /**
     * 封面字幕
     */
    public static final int STORYBOARD_LAYER_ID_SUBTITLE_FOR_COVER = 8888888;
    /**
     * 自定义水印
     */
    public static final int STORYBOARD_LAYER_ID_CUSTOM_WATERMARK = 9999999;

    /**
     * The sub-FX range 1000–2000 and the plugin range 2001–3000 are adjacent and do not overlap.
     */
    public static final int MIN_SUB_FX_TYPE = 1000;
    public static final int MAX_SUB_FX_TYPE = 2000;

    public static final int MIN_SUB_EFFECT_PLUGIN_TYPE = 2001;
    public static final int MAX_SUB_EFFECT_PLUGIN_TYPE = 3000;
    public static final int EFFECT_SUB_ITEM_TYPE_ADJUST = 100;
    public static final int EFFECT_SUB_ITEM_TYPE_COLOR_CURVE = 101;

    public static final int EFFECT_SUB_ITEM_TYPE_PENETRATE_HUMAN = 900;

    public static int getMaskEffectMode(boolean flip) {

        // flip true gives mode 0, and false gives mode 1.
        return flip ? 0 : 1;
    }

    /**
     * Returns 0 when layerId is allowed for the group and 15 otherwise; groups not listed always
     * get 15. Watermark accepts only 9999999, and BGM only 4. Dubbing and record accept 10 ≤ layer
     * < 10000. The effect groups accept 10000 ≤ layer < 1000000. For example, a sticker at layer
     * 1000000 gets 15, because the upper bound is excluded.
     */
    public static int checkLayerIdValid(int groupId, float layerId) {
        switch (groupId) {
            case QEGroupConst.GROUP_ID_WATERMARK:
                if (layerId == STORYBOARD_LAYER_ID_CUSTOM_WATERMARK) {
                    return 0;
                }
                break;
            case QEGroupConst.GROUP_ID_BGMUSIC:
                if (layerId == QEGroupConst.STORYBOARD_LAYER_ID_BGM) {
                    return 0;
                }
                break;
            case QEGroupConst.GROUP_ID_DUBBING:
            case QEGroupConst.GROUP_ID_RECORD:
                if (layerId < QEGroupConst.STORYBOARD_LAYER_BASE_EFFECT_MIN
                        && layerId >= QEGroupConst.STORYBOARD_LAYER_BASE_DUB_MIN) {
                    return 0;
                }
                break;
            case QEGroupConst.GROUP_ID_COLLAGES:
            case QEGroupConst.GROUP_ID_STICKER:
            case QEGroupConst.GROUP_ID_AE_EFFECT_GROUP:
            case QEGroupConst.GROUP_ID_STICKER_FX:
            case QEGroupConst.GROUP_ID_SUBTITLE:
            case QEGroupConst.GROUP_ID_MOSAIC:
            case GROUP_ID_PAINT:
            case GROUP_ID_PAINT_FOR_ONIONSKIN:
                if (layerId < QEGroupConst.STORYBOARD_LAYER_BASE_EFFECT_MAX
                        && layerId >= QEGroupConst.STORYBOARD_LAYER_BASE_EFFECT_MIN) {
                    return 0;
                }
                break;
            default:
                break;
        }
        return 15;
    }

    // 通过groupId构建特效类型
    public static BaseEffect createEffectData(int groupId) {
        // Any group not listed falls to StickerEffect, including GROUP_ID_STICKER (8),
        // GROUP_ID_PAINT_FOR_ONIONSKIN (111) and unknown ids. The requested groupId is stamped on
        // the result in every case.
        BaseEffect effectData = null;
        switch (groupId) {
            case QEGroupConst.GROUP_ID_DUBBING:
            case QEGroupConst.GROUP_ID_RECORD:
            case QEGroupConst.GROUP_ID_BGMUSIC:
            case GROUP_ID_THEME_BGMUSIC:
                effectData = new AudioEffect();
                break;
            case QEGroupConst.GROUP_ID_COLLAGES:
                effectData = new CollageEffect();
                break;
            case QEGroupConst.GROUP_ID_MOSAIC:
                effectData = new MosaicEffect();
                break;
            case QEGroupConst.GROUP_ID_STICKER_FX:
            case GROUP_ID_THEME_FX:
                effectData = new FxEffect();
                break;
            case QEGroupConst.GROUP_ID_WATERMARK:
                effectData = new WaterMarkEffect();
                break;
            case QEGroupConst.GROUP_ID_SUBTITLE:
            case GROUP_ID_THEME_SUBTITLE:
            case GROUP_ID_SUBTITLE_FOR_COVER:
                effectData = new SubtitleEffect();
                break;
            case GROUP_ID_PAINT:
                effectData = new PaintGroupEffect();
                break;
            case QEGroupConst.GROUP_ID_AE_EFFECT_GROUP:
                effectData = new AeGroupEffect();
                break;
            default:
                effectData = new StickerEffect();
                break;
        }
        effectData.groupId = groupId;
        return effectData;
    }

    public static int getEffectTrackByGroupId(int groupId) {
        // Audio groups (1, 4, 11, -7) go to track 3. Filter, adjust, color-curve,
        // segmentation-mask, animation-filter, FX-filter and ratio/background groups go to track
        // 1. Every other group stays on track 2.
        int effectTrack = 2;
        switch (groupId) {
            case GROUP_ID_THEME_BGMUSIC:
            case QEGroupConst.GROUP_ID_BGMUSIC:
            case QEGroupConst.GROUP_ID_DUBBING:
            case QEGroupConst.GROUP_ID_RECORD:
                effectTrack = 3;
                break;
            case GROUP_ID_FILTER:
            case GROUP_ID_PARAM_ADJUST:
            case GROUP_ID_VIDEO_COLOR_CURVE:
                effectTrack = 1;
                break;
            case GROUP_ID_SEG_MASK_FILTER:
            case GROUP_ID_ANIMATION_FILTER:
            case GROUP_ID_FILTER_FX:
                effectTrack = 1;
                break;
            case GROUP_ID_VIDEO_PARAM_RATIO_AND_BG_EFFECT:
                // This case has no break of its own. It falls into default, which only breaks, so
                // the result stays 1; any code added to default would also run for -10.
                effectTrack = 1;
            default:
                break;
        }
        return effectTrack;
    }

    public static float getBaseLayerIdByGroupId(int groupId) {
        // Unlisted groups, including most theme groups, get 0.0f.
        float baseId=0.0f;
        switch (groupId) {
            case QEGroupConst.GROUP_ID_WATERMARK:
                baseId=STORYBOARD_LAYER_ID_CUSTOM_WATERMARK;
                break;
            case QEGroupConst.GROUP_ID_BGMUSIC:
                baseId= QEGroupConst.STORYBOARD_LAYER_ID_BGM;
                break;
            case QEGroupConst.GROUP_ID_RECORD:
                // Record and dubbing share base layer 10, the lower bound of the dubbing range
                // checked in checkLayerIdValid.
                baseId= QEGroupConst.STORYBOARD_LAYER_BASE_DUB_MIN;
                break;
            case QEGroupConst.GROUP_ID_DUBBING:
                baseId= QEGroupConst.STORYBOARD_LAYER_BASE_DUB_MIN;
                break;
            case GROUP_ID_FILTER:
                baseId=LAYER_ID_CLIP_EFFECT;
                break;
            case QEGroupConst.GROUP_ID_COLLAGES:
            case QEGroupConst.GROUP_ID_STICKER:
            case QEGroupConst.GROUP_ID_MOSAIC:
            case GROUP_ID_PAINT:
            case QEGroupConst.GROUP_ID_AE_EFFECT_GROUP:
            case GROUP_ID_PAINT_FOR_ONIONSKIN:
                // Collage, sticker, mosaic, paint, AE and onion-skin paint all start at layer
                // 10000, the lower bound of the effect band.
                baseId=QEGroupConst.STORYBOARD_LAYER_BASE_EFFECT_MIN;
                break;
            case GROUP_ID_STICKER_FOR_COVER:
                baseId=STORYBOARD_LAYER_ID_STICKER_FOR_COVER;
                break;
            case QEGroupConst.GROUP_ID_SUBTITLE:
                baseId=QEGroupConst.STORYBOARD_LAYER_BASE_EFFECT_MIN;
                break;
            case GROUP_ID_SUBTITLE_FOR_COVER:
                baseId=STORYBOARD_LAYER_ID_SUBTITLE_FOR_COVER;
                break;
            case QEGroupConst.GROUP_ID_STICKER_FX:
                baseId=QEGroupConst.STORYBOARD_LAYER_BASE_EFFECT_MIN;
                break;
            case GROUP_ID_FILTER_FX:
                // Fractional base layers such as 1.5, -2, 0.7, 1.2, 1.3 and -1.5 are widened from
                // their Float constants into the float result.
                baseId=LAYER_ID_CLIP_EFFECT_FX_FILTER;
                break;
            case GROUP_ID_SEG_MASK_FILTER:
                baseId=LAYER_ID_SEG_MASK_FILTER;
                break;
            case GROUP_ID_ANIMATION_FILTER:
                baseId=LAYER_ID_ANIMATION_FILTER_EFFECT;
                break;
            case GROUP_ID_PARAM_ADJUST:
                baseId=LAYER_ID_VIDEO_PARAM_ADJUST_EFFECT;
                break;
            case GROUP_ID_VIDEO_COLOR_CURVE:
                baseId=LAYER_ID_VIDEO_COLOR_CURVE_EFFECT;
                break;
            case GROUP_ID_VIDEO_PARAM_RATIO_AND_BG_EFFECT:
                baseId=LAYER_ID_VIDEO_PARAM_RATIO_EFFECT;
                break;
            case GROUP_ID_LYRICS:
                baseId=STORYBOARD_LAYER_ID_LYRICS;
                break;
            default:
                break;
        }
        return baseId;
    }
}
