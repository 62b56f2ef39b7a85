/*
 * Abstract data model for animated effects, built on FloatEffect. It holds optional overlay, mask,
 * chroma, filter, animated filter, parameter, colour curve, motion title, sub-effect, plugin and
 * keyframe data. clone deep-copies each non-null member with that member's own clone or
 * cloneLists. The keyframe queries check for null before asking EffectKeyFrameInfo.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.AnimFilterInfo;
import com.dordeno.mobile.engine.model.clip.ColorCurveInfo;
import com.dordeno.mobile.engine.model.clip.FilterInfo;
import com.dordeno.mobile.engine.model.clip.ParamAdjust;
import com.dordeno.mobile.engine.model.effect.EffectChromaInfo;
import com.dordeno.mobile.engine.model.effect.EffectKeyFrameInfo;
import com.dordeno.mobile.engine.model.effect.EffectMaskInfo;
import com.dordeno.mobile.engine.model.effect.EffectOverlayInfo;
import com.dordeno.mobile.engine.model.effect.EffectSubFx;
import com.dordeno.mobile.engine.model.effect.MotionTitleInfo;
import com.dordeno.mobile.engine.model.effect.SubPluginInfo;

import java.util.List;

/**
 * 动画特效数据类
 */
@Keep
public abstract class AnimEffect extends FloatEffect {

    private static final long serialVersionUID = 2746615743571669924L;

    /**
     * 叠加素材信息
     */
    public EffectOverlayInfo mEffectOverlayInfo = null;
    /**
     * 蒙版信息
     */
    public EffectMaskInfo mEffectMaskInfo = null;
    /**
     * 绿幕信息
     */
    public EffectChromaInfo mEffectChromaInfo = null;
    /**
     * 特效滤镜信息
     */
    public FilterInfo mFilterInfo = null;
    /**
     * 动画滤镜信息
     */
    public AnimFilterInfo mAnimFilterInfo = null;
    /**
     * 特效调节参数集合
     */
    public ParamAdjust mParamAdjust = null;

    /**
     * 色彩曲线信息
     */
    public ColorCurveInfo mColorCurveInfo = null;

    /**
     * Starts as an empty object rather than null, unlike most members here.
     */
    public MotionTitleInfo mMotionTitleInfo = new MotionTitleInfo();

    /**
     * Null by default; a null list stays null in a clone.
     */
    public List<EffectSubFx> mEffectSubFxList = null;

    public List<SubPluginInfo> mEffectSubPluginList = null;
    /**
     * 关键帧相关信息
     */
    public EffectKeyFrameInfo mEffectKeyFrameInfo = new EffectKeyFrameInfo();
    /**
     * A primitive, so the field copy made by super.clone covers it.
     */
    public boolean isPenetrateHuman = false;


    /**
     * super.clone first makes a field-by-field copy up the chain, with BaseEffect copying the time
     * ranges. Each non-null reference below is then replaced with its own copy, so the clone and
     * the original do not share these members. A null member is already null in the copy and is
     * skipped.
     */
    public AnimEffect clone() throws CloneNotSupportedException {
        AnimEffect copy = (AnimEffect) super.clone();
        if (null != mEffectOverlayInfo) {
            copy.mEffectOverlayInfo = mEffectOverlayInfo.clone();
        }
        if (null != mEffectMaskInfo) {
            copy.mEffectMaskInfo = mEffectMaskInfo.clone();
        }
        if (null != mEffectChromaInfo) {
            copy.mEffectChromaInfo = mEffectChromaInfo.clone();
        }
        if (null != mFilterInfo) {
            copy.mFilterInfo = mFilterInfo.clone();
        }
        if (null != mAnimFilterInfo) {
            copy.mAnimFilterInfo = mAnimFilterInfo.clone();
        }
        if (null != mParamAdjust) {
            copy.mParamAdjust = mParamAdjust.clone();
        }
        if (null != mColorCurveInfo) {
            copy.mColorCurveInfo = mColorCurveInfo.clone();
        }

        if (null != mMotionTitleInfo) {
            copy.mMotionTitleInfo = mMotionTitleInfo.clone();
        }
        if (null != mEffectSubFxList) {
            // Copies the list with EffectSubFx.cloneLists rather than reusing the same list
            // object.
            copy.mEffectSubFxList = EffectSubFx.cloneLists(mEffectSubFxList);
        }

        if (null != mEffectSubPluginList) {
            copy.mEffectSubPluginList = SubPluginInfo.cloneLists(mEffectSubPluginList);
        }

        if (null != mEffectKeyFrameInfo) {
            copy.mEffectKeyFrameInfo = mEffectKeyFrameInfo.clone();
        }
        return copy;
    }

    /**
     * Returns false when the keyframe info has been set to null; otherwise the answer comes from
     * EffectKeyFrameInfo.
     */
    public boolean isHadKeyFrame() {
        return mEffectKeyFrameInfo != null && mEffectKeyFrameInfo.isHadKeyFrame();
    }

    public boolean isHadLocationKeyFrame() {
        return mEffectKeyFrameInfo != null && mEffectKeyFrameInfo.isHadLocationKeyFrame();
    }

}
