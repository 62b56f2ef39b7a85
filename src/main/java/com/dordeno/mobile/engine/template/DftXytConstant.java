/*
 * Holds the built-in engine resources as constants: asset paths for the audio dot model, the
 * missing-clip image and the slide image, and id/path pairs for default .xyt templates such as
 * theme, filter, transition, clip background, overlay, paint, masks, chroma and others. A static
 * block registers every .xyt path constant into one shared list when the class loads. The three
 * mask helpers convert between EffectMaskInfo.MaskType and the four mask templates, in both
 * directions for paths and one way for ids.
 */
package com.dordeno.mobile.engine.template;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectMaskInfo;

import java.util.ArrayList;

@Keep
//内置资源id及路径
public class DftXytConstant {

    /**
     * Public, static and not final, so any caller can read or change it; it starts empty and is
     * filled by the static block below, which works only because this initializer comes first in
     * the source and runs before that block.
     */
    public static ArrayList<String> mDefaultTemplateLists = new ArrayList<>();

    //音频打点模型文件
    public static final String AUDIO_DOT_DEFAULT_MODEL =
            "assets_android://engine/ini/dot/avconfig_ex.xml";

    //失效图片文件
    public static final String CLIP_DEFAULT_FILE_MISS =
            "assets_android://engine/default/engine_default_incorrupt_img.png";

    //编辑特效
    public static final long EFFECT_DEFAULT_CAM_FB_ID = 0x4400000000180001L;
    /**
     * The asset file name repeats the id's hex digits exactly, so changing an id means changing
     * its paired path too; this pattern holds for every id/path pair in the class.
     */
    public static final String EFFECT_DEFAULT_CAM_FB_PATH =
            "assets_android://engine/default/0x4400000000180001.xyt";

    //主题
    public static final long EFFECT_DEFAULT_THEME_ID = 0x0100000000000000L;
    public static final String EFFECT_DEFAULT_THEME_PATH =
            "assets_android://engine/default/0x0100000000000000.xyt";

    //滤镜
    public static final long EFFECT_DEFAULT_FILTER_ID = 0x0400000000000000L;
    public static final String EFFECT_DEFAULT_FILTER_PATH =
            "assets_android://engine/default/0x0400000000000000.xyt";

    //转场
    public static final long EFFECT_DEFAULT_TRANSITION_ID = 0x0300000000000000L;
    public static final String EFFECT_DEFAULT_TRANSITION_PATH =
            "assets_android://engine/default/0x0300000000000000.xyt";

    //clip adjust
    public static final long CLIP_DEFAULT_PARAM_ADJUST_ID = 0x4B00000000080002L;
    public static final String CLIP_DEFAULT_ADJUST_PARAMS_PATH =
            "assets_android://engine/default/0x4B00000000080002.xyt";

    //曲线调色
    public static final long EFFECT_DEFAULT_CURVE_COLOR_ID = 0x040060000028002FL;
    public static final String EFFECT_DEFAULT_CURVE_COLOR_PATH =
            "assets_android://engine/default/0x040060000028002F.xyt";

    //clip bgcolor
    public static final long CLIP_DEFAULT_BG_COLOR_ID = 0x4B0000000000000CL;
    public static final String CLIP_DEFAULT_BG_COLOR_PATH =
            "assets_android://engine/default/0x4B0000000000000C.xyt";

    //clip bg
    public static final long CLIP_DEFAULT_BG_ID = 0x4B00000000000003L;
    public static final String CLIP_DEFAULT_BG_PATH =
            "assets_android://engine/default/0x4B00000000000003.xyt";

    //幻灯片 bg1
    public static final long CLIP_DEFAULT_SLIDE_BG1_ID = 0x4B00000000000008L;
    public static final String CLIP_DEFAULT_SLIDE_BG1_PATH =
            "assets_android://engine/default/0x4B00000000000008.xyt";

    //幻灯片 bg2
    public static final long CLIP_DEFAULT_SLIDE_BG2_ID = 0x4B00000000000009L;
    public static final String CLIP_DEFAULT_SLIDE_BG2_PATH =
            "assets_android://engine/default/0x4B00000000000009.xyt";

    /**
     * The blur and the two picture background pairs have no grouping comment of their own, but
     * they are registered with the other clip background templates in the static block.
     */
    public static final long CLIP_DEFAULT_BG_BLUR_ID = 0x4B0000000000000DL;
    public static final String CLIP_DEFAULT_BG_BLUR_PATH =
            "assets_android://engine/default/0x4B0000000000000D.xyt";

    public static final long CLIP_DEFAULT_BG_PIC1_ID = 0x4B0000000000000EL;
    public static final String CLIP_DEFAULT_BG_PIC1_PATH =
            "assets_android://engine/default/0x4B0000000000000E.xyt";

    public static final long CLIP_DEFAULT_BG_PIC2_ID = 0x4B0000000000000FL;
    public static final String CLIP_DEFAULT_BG_PIC2_PATH =
            "assets_android://engine/default/0x4B0000000000000F.xyt";

    //浮层
    public static final long EFFECT_DEFAULT_OVERLAY_ID = 0x4B000000000F000BL;
    /**
     * Registered in the static block under its own comment there, next to the chroma template.
     */
    public static final String EFFECT_DEFAULT_OVERLAY_PATH =
            "assets_android://engine/default/0x4B000000000F000B.xyt";

    //画笔
    public static final long COLLAGE_DEFAULT_PAINT_ID = 0x04000000005000C7L;
    /**
     * This path pairs with COLLAGE_DEFAULT_PAINT_ID above, even though the two names use different
     * prefixes.
     */
    public static final String EFFECT_DEFAULT_PAINT_PATH =
            "assets_android://engine/default/0x04000000005000C7.xyt";

    //蒙版
    public static final long EFFECT_DEFAULT_MASK_LINER_ID = 0x4B00000000040001L;
    /**
     * The four mask templates sit under the default/mask/ subfolder, unlike the other defaults,
     * and they are the only pairs that the getMaskXyt lookup methods map to and from a MaskType.
     */
    public static final String EFFECT_DEFAULT_MASK_LINER_PATH =
            "assets_android://engine/default/mask/0x4B00000000040001.xyt";

    public static final long EFFECT_DEFAULT_MASK_MIRROR_ID = 0x4B00000000040002L;
    public static final String EFFECT_DEFAULT_MASK_MIRROR_PATH =
            "assets_android://engine/default/mask/0x4B00000000040002.xyt";

    public static final long EFFECT_DEFAULT_MASK_RADIAL_ID = 0x4B00000000040003L;
    public static final String EFFECT_DEFAULT_MASK_RADIAL_PATH =
            "assets_android://engine/default/mask/0x4B00000000040003.xyt";

    public static final long EFFECT_DEFAULT_MASK_RECTANGLE_ID = 0x4B00000000040004L;
    public static final String EFFECT_DEFAULT_MASK_RECTANGLE_PATH =
            "assets_android://engine/default/mask/0x4B00000000040004.xyt";

    //拼接标题
    public static final long COLLAGE_DEFAULT_MOTION_TITLE_ID = 0x0400600000280030L;
    public static final String COLLAGE_DEFAULT_MOTION_TITLE_PATH =
            "assets_android://engine/default/0x0400600000280030.xyt";

    //色键
    public static final long EFFECT_DEFAULT_CHROMA_ID = 0x4B00000000010001L;
    public static final String EFFECT_DEFAULT_CHROMA_PATH =
            "assets_android://engine/default/0x4B00000000010001.xyt";

    //分割蒙版滤镜
    public static final long EFFECT_DEFAULT_SEG_MASK_FILTER_ID = 0x04000000005000CAL;
    public static final String EFFECT_DEFAULT_SEG_MASK_FILTER_PATH =
            "assets_android://engine/default/0x04000000005000CA.xyt";

    //穿透人物
    public static final long EFFECT_DEFAULT_PENETRATE_HUMAN_ID = 0x04000000000001DAL;
    /**
     * The last .xyt pair; after it every .xyt path constant in the class appears once in
     * mDefaultTemplateLists, while the three non-.xyt paths (audio model, missing image, slide
     * image) are not registered.
     */
    public static final String EFFECT_DEFAULT_PENETRATE_HUMAN_PATH =
            "assets_android://engine/default/0x04000000000001DA.xyt";

    //幻灯片内置图片素材路径
    public static final String SLIDE_DEFAULT_FILE_IMAGE =
            "assets_android://engine/default/engine_default_slide_source_img.jpg";

    static {
        //编辑特效
        mDefaultTemplateLists.add(EFFECT_DEFAULT_CAM_FB_PATH);
        //主题
        mDefaultTemplateLists.add(EFFECT_DEFAULT_THEME_PATH);
        //滤镜
        mDefaultTemplateLists.add(EFFECT_DEFAULT_FILTER_PATH);
        //转场
        mDefaultTemplateLists.add(EFFECT_DEFAULT_TRANSITION_PATH);
        //片段基础调节
        mDefaultTemplateLists.add(CLIP_DEFAULT_ADJUST_PARAMS_PATH);
        //片段背景
        mDefaultTemplateLists.add(CLIP_DEFAULT_BG_COLOR_PATH);
        // These entries continue the clip background group started by the bgcolor entry, so all
        // seven background templates stay together in the list, whatever their declaration order.
        mDefaultTemplateLists.add(CLIP_DEFAULT_BG_PATH);
        mDefaultTemplateLists.add(CLIP_DEFAULT_SLIDE_BG1_PATH);
        mDefaultTemplateLists.add(CLIP_DEFAULT_SLIDE_BG2_PATH);
        mDefaultTemplateLists.add(CLIP_DEFAULT_BG_BLUR_PATH);
        mDefaultTemplateLists.add(CLIP_DEFAULT_BG_PIC1_PATH);
        mDefaultTemplateLists.add(CLIP_DEFAULT_BG_PIC2_PATH);
        //叠加
        mDefaultTemplateLists.add(EFFECT_DEFAULT_OVERLAY_PATH);
        //色键
        mDefaultTemplateLists.add(EFFECT_DEFAULT_CHROMA_PATH);
        //画笔
        mDefaultTemplateLists.add(EFFECT_DEFAULT_PAINT_PATH);
        //蒙版
        mDefaultTemplateLists.add(EFFECT_DEFAULT_MASK_LINER_PATH);
        // The four masks go in the same order as they are declared and as the lookup methods check
        // them.
        mDefaultTemplateLists.add(EFFECT_DEFAULT_MASK_MIRROR_PATH);
        mDefaultTemplateLists.add(EFFECT_DEFAULT_MASK_RADIAL_PATH);
        mDefaultTemplateLists.add(EFFECT_DEFAULT_MASK_RECTANGLE_PATH);
        //曲线调色
        mDefaultTemplateLists.add(EFFECT_DEFAULT_CURVE_COLOR_PATH);
        //拼接标题
        mDefaultTemplateLists.add(COLLAGE_DEFAULT_MOTION_TITLE_PATH);
        //分割蒙版滤镜
        mDefaultTemplateLists.add(EFFECT_DEFAULT_SEG_MASK_FILTER_PATH);
        //穿透人物
        mDefaultTemplateLists.add(EFFECT_DEFAULT_PENETRATE_HUMAN_PATH);
    }

    /**
     * Compares with ==, so a null type, MASK_NONE or any other value falls through to 0;
     * TemplateUtil.getEffectPropertyInfos treats id 0 as "no template" and returns null for it.
     */
    public static long getMaskXytIdByType(EffectMaskInfo.MaskType maskType) {
        if (maskType == EffectMaskInfo.MaskType.MASK_LINEAR) {
            return EFFECT_DEFAULT_MASK_LINER_ID;
        } else if (maskType == EffectMaskInfo.MaskType.MASK_MIRROR) {
            return EFFECT_DEFAULT_MASK_MIRROR_ID;
        } else if (maskType == EffectMaskInfo.MaskType.MASK_RADIAL) {
            return EFFECT_DEFAULT_MASK_RADIAL_ID;
        } else if (maskType == EffectMaskInfo.MaskType.MASK_RECTANGLE) {
            return EFFECT_DEFAULT_MASK_RECTANGLE_ID;
        } else {
            // 0 is the "no mask template" result here, never one of the real ids.
            return 0;
        }
    }

    /**
     * Mirrors the id lookup branch for branch; an unmatched or null type gives null, so callers
     * must check for null before using the path.
     */
    public static String getMaskXytPathByType(EffectMaskInfo.MaskType maskType) {
        if (maskType == EffectMaskInfo.MaskType.MASK_LINEAR) {
            return EFFECT_DEFAULT_MASK_LINER_PATH;
        } else if (maskType == EffectMaskInfo.MaskType.MASK_MIRROR) {
            return EFFECT_DEFAULT_MASK_MIRROR_PATH;
        } else if (maskType == EffectMaskInfo.MaskType.MASK_RADIAL) {
            return EFFECT_DEFAULT_MASK_RADIAL_PATH;
        } else if (maskType == EffectMaskInfo.MaskType.MASK_RECTANGLE) {
            return EFFECT_DEFAULT_MASK_RECTANGLE_PATH;
        } else {
            return null;
        }
    }

    /**
     * This overload takes a path and returns the type, the reverse of the method above; calling
     * the constant's equals means a null path gives MASK_NONE instead of throwing.
     */
    public static EffectMaskInfo.MaskType getMaskXytPathByType(String xytPath) {
        // Matching is exact string equality, so the radial path gives MASK_RADIAL, while the same
        // file reached through any other prefix or location gives MASK_NONE.
        if (EFFECT_DEFAULT_MASK_LINER_PATH.equals(xytPath)) {
            return EffectMaskInfo.MaskType.MASK_LINEAR;
        } else if (EFFECT_DEFAULT_MASK_MIRROR_PATH.equals(xytPath)) {
            return EffectMaskInfo.MaskType.MASK_MIRROR;
        } else if (EFFECT_DEFAULT_MASK_RADIAL_PATH.equals(xytPath)) {
            return EffectMaskInfo.MaskType.MASK_RADIAL;
        } else if (EFFECT_DEFAULT_MASK_RECTANGLE_PATH.equals(xytPath)) {
            return EffectMaskInfo.MaskType.MASK_RECTANGLE;
        } else {
            return EffectMaskInfo.MaskType.MASK_NONE;
        }
    }


}
