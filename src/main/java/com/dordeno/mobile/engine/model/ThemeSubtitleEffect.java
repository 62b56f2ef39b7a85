/*
 * Describes one theme subtitle: its group type, an index, a destination range, the text and an
 * effect position. cloneLists copies a whole list by calling clone on each element. clone gives
 * each copy its own VeRange and its own EffectPosInfo, the latter taken from that object's clone.
 * isCover tells the Cover and BackCover groups apart from Normal and Anim.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ThemeSubtitleEffect implements Serializable, Cloneable {
    private static final long serialVersionUID = -152844828411959119L;
    public GroupType mGroupType = GroupType.Normal;
    public int mIndex = 0;
    public VeRange destRange = null;
    public String mText = "";
    public EffectPosInfo effectPosInfo;

    /**
     * Returns null for a null list, and otherwise a new list with one clone per element. Any
     * Throwable, including the NullPointerException from a null element, ends the loop quietly.
     * The clones made so far are then returned, so the result can be shorter than the input.
     */
    public static List<ThemeSubtitleEffect> cloneLists(List<ThemeSubtitleEffect> input) {
        if (input == null) {
            return null;
        }
        List<ThemeSubtitleEffect> newData = new ArrayList<>();
        try {
            for (ThemeSubtitleEffect themeSubtitleEffect : input)
                newData.add(themeSubtitleEffect.clone());
        } catch (Throwable e) {
        }
        return newData;
    }

    @Override
    public ThemeSubtitleEffect clone() throws CloneNotSupportedException {
        // super.clone copies every field as it is, so mIndex and mText need no more work. The two
        // reference fields below are replaced, so the copy does not share them with this object.
        ThemeSubtitleEffect themeSubtitleEffect = (ThemeSubtitleEffect) super.clone();
        themeSubtitleEffect.mGroupType = mGroupType;
        if (null != effectPosInfo)
            themeSubtitleEffect.effectPosInfo = effectPosInfo.clone();
        if (null != destRange) {
            themeSubtitleEffect.destRange = new VeRange(destRange);
        }
        return themeSubtitleEffect;
    }

    public boolean isCover() {
        return mGroupType == GroupType.Cover || mGroupType == GroupType.BackCover;
    }

    @Override
    public String toString() {
        return "ThemeSubtitleEffect{" +
                "mGroupType=" + mGroupType +
                ", mIndex=" + mIndex +
                ", destRange=" + destRange +
                ", mText='" + mText + '\'' +
                ", effectPosInfo=" + effectPosInfo +
                '}';
    }

    @Keep
    public enum GroupType {
        /**
         * 片头
         */
        Cover,
        /**
         * 片尾
         */
        BackCover,
        Normal,
        /**
         * 动画效果
         */
        Anim
    }
}
