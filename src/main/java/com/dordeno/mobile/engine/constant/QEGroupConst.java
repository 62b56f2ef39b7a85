/*
 * Adds the editor's main group ids and storyboard layer bounds to EffectConstants, along with
 * predicates that sort group ids into categories. Most predicates compare against literal values,
 * and those literals must match the constants above and in EffectConstants.
 */
package com.dordeno.mobile.engine.constant;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * 特效相关
 *
 */
@Keep
public class QEGroupConst extends EffectConstants {
    public static final int GROUP_ID_STICKER = 8;
    public static final int GROUP_ID_STICKER_FX = 6;
    public static final int GROUP_ID_AE_EFFECT_GROUP = 120;

    public static final int GROUP_ID_BGMUSIC = 1;
    public static final int GROUP_ID_DUBBING = 4;
    public static final int GROUP_ID_RECORD = 11;

    public static final int GROUP_ID_SUBTITLE = 3;
    public static final int GROUP_ID_WATERMARK = 50;

    public static final int GROUP_ID_MOSAIC = 40;
    public static final int GROUP_ID_COLLAGES = 20;

    public static final int STORYBOARD_LAYER_ID_BGM = 4;
    /**
     * Effects use layers 10000 up to, but not including, 1000000. Dubbing uses layers from 10 up
     * to, but not including, 10000.
     */
    public static final int STORYBOARD_LAYER_BASE_EFFECT_MIN = 10000;
    /**
     * layerID 最大位置
     */
    public static final int STORYBOARD_LAYER_BASE_EFFECT_MAX = 1000000;
    public static final int STORYBOARD_LAYER_BASE_DUB_MIN = 10;


    /**
     * Covers both editor groups and theme groups: theme subtitle animation (-8), theme sticker
     * (-6), theme watermark (-2) and theme subtitle (5), as well as AE groups (120).
     */
    public static boolean isSupportEffectKeyFrame(int groupId) {
        return GROUP_ID_STICKER == groupId || GROUP_ID_COLLAGES == groupId || GROUP_ID_STICKER_FX == groupId
                || GROUP_ID_SUBTITLE == groupId || GROUP_ID_MOSAIC == groupId || GROUP_ID_THEME_SUBTITLE_ANIM == groupId
                || GROUP_ID_THEME_STICKER == groupId || GROUP_ID_THEME_EFFECT_WATERMARK == groupId
                || GROUP_ID_THEME_SUBTITLE == groupId || GROUP_ID_AE_EFFECT_GROUP == groupId;
    }

    public static boolean isAudioEffect(int groupId) {
        // The literals are BGMUSIC (1), DUBBING (4), RECORD (11) and THEME_BGMUSIC (-7), the same
        // set that getEffectTrackByGroupId puts on track 3.
        return (1 == groupId || 4 == groupId || 11 == groupId
                || -7 == groupId);
    }

    public static boolean isVideoEffect(int groupId) {
        // The literals match sticker, collages, sticker FX, subtitle, mosaic, watermark, param
        // adjust, color curve and the theme subtitle-animation, sticker, watermark and subtitle
        // groups. Filter (2) and filter FX (15) are not in the list, so they return false.
        return (8 == groupId || 20 == groupId
                || 6 == groupId || 3 == groupId
                || 40 == groupId || 50 == groupId
                || 105 == groupId || 106 == groupId
                || -8 == groupId || -6 == groupId
                || -2 == groupId || 5 == groupId || GROUP_ID_AE_EFFECT_GROUP == groupId);
    }

    public static boolean isNeedSubEftGroup(int groupId) {
        // True for sticker (8), collages (20), subtitle (3), theme sticker (-6), theme subtitle
        // animation (-8), theme subtitle (5) and AE groups (120).
        return 8 == groupId || 20 == groupId || 3 == groupId || -6 == groupId || -8 == groupId || 5 == groupId || GROUP_ID_AE_EFFECT_GROUP == groupId;
    }

    public static boolean isSubtitleGroup(int groupId) {
        return (3 == groupId || //GROUP_ID_SUBTITLE
                35 == groupId || //GROUP_ID_SUBTITLE_FOR_COVER
                -8 == groupId || //GROUP_ID_THEME_SUBTITLE_ANIM
                5 == groupId); //GROUP_ID_THEME_SUBTITLE
    }
}
