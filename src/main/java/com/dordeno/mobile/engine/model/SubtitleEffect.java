/*
 * Subtitle effect built on AnimEffect that holds text bubble info and three optional SubtitleAnim
 * values for entry, exit and loop. The bubble info is created with the effect and updated in
 * place, while the three animations are plain references that start null. clone() copies each of
 * these four members that is non-null, so a copy shares none of them with the original.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.SubtitleAnim;
import com.dordeno.mobile.engine.model.effect.TextBubbleInfo;

@Keep
public class SubtitleEffect extends AnimEffect {

    private static final long serialVersionUID = 7113116336387523026L;
    // specific fields
    private TextBubbleInfo textBubbleInfo = new TextBubbleInfo();
    private SubtitleAnim animIn;//入场
    private SubtitleAnim animOut;//出场
    private SubtitleAnim animLoop;//循环

    /**
     * Without these steps the copy would share all four objects with this effect; any that are
     * null stay null.
     */
    @Override
    public SubtitleEffect clone() throws CloneNotSupportedException {
        SubtitleEffect clone = (SubtitleEffect) super.clone();

        if (null != this.textBubbleInfo) {
            clone.textBubbleInfo = this.textBubbleInfo.clone();
        }
        if (null != this.animIn) {
            clone.animIn = this.animIn.clone();
        }
        if (null != this.animOut) {
            clone.animOut = this.animOut.clone();
        }
        if (null != this.animLoop) {
            clone.animLoop = this.animLoop.clone();
        }
        return clone;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public SubtitleAnim getAnimIn() {
        return animIn;
    }

    public SubtitleAnim getAnimLoop() {
        return animLoop;
    }

    public SubtitleAnim getAnimOut() {
        return animOut;
    }

    public TextBubbleInfo getTextBubbleInfo() {
        return textBubbleInfo;
    }

    /**
     * Stores the reference as given; null removes the entry animation.
     */
    public void setAnimIn(SubtitleAnim animIn) {
        this.animIn = animIn;
    }

    /**
     * Stores into animLoop, the field that toString prints as animCycle.
     */
    public void setAnimLoop(SubtitleAnim animCycle) {
        this.animLoop = animCycle;
    }

    /**
     * Stores the reference as given; null removes the exit animation.
     */
    public void setAnimOut(SubtitleAnim animOut) {
        this.animOut = animOut;
    }

    /**
     * Null is ignored and leaves the current info; otherwise the argument goes to save on the
     * existing object, so this setter never replaces the field.
     */
    public void setTextBubbleInfo(TextBubbleInfo textBubbleInfo) {
        if (textBubbleInfo != null) {
            this.textBubbleInfo.save(textBubbleInfo);
        }
    }

    /**
     * Prints more inherited fields than the sibling effects, such as mirror, colour curve, motion
     * title and sub-plugin list; the loop animation appears as animCycle.
     */
    @Override
    public String toString() {
        return "SubtitleEffect{" +
                "textBubbleInfo=" + textBubbleInfo +
                ", animIn=" + animIn +
                ", animOut=" + animOut +
                ", animCycle=" + animLoop +
                ", mEffectOverlayInfo=" + mEffectOverlayInfo +
                ", mEffectMaskInfo=" + mEffectMaskInfo +
                ", mEffectChromaInfo=" + mEffectChromaInfo +
                ", mFilterInfo=" + mFilterInfo +
                ", mAnimFilterInfo=" + mAnimFilterInfo +
                ", mParamAdjust=" + mParamAdjust +
                ", mColorCurveInfo=" + mColorCurveInfo +
                ", mMotionTitleInfo=" + mMotionTitleInfo +
                ", mEffectSubFxList=" + mEffectSubFxList +
                ", mEffectSubPluginList=" + mEffectSubPluginList +
                ", mEffectKeyFrameInfo=" + mEffectKeyFrameInfo +
                ", alpha=" + alpha +
                ", mMirror=" + mMirror +
                ", mEffectPosInfo=" + mEffectPosInfo +
                ", uniqueId='" + uniqueId + '\'' +
                ", groupId=" + groupId +
                ", mEffectPath='" + mEffectPath + '\'' +
                ", isApplyByTheme=" + isApplyByTheme +
                ", srcRange=" + srcRange +
                ", trimRange=" + trimRange +
                ", destRange=" + destRange +
                ", effectLayerId=" + effectLayerId +
                ", isHadAudio=" + isHadAudio +
                ", audioVolume=" + audioVolume +
                '}';
    }
}
