/*
 * Describes a text bubble template: a subtype, animation and template flags, a default duration
 * and a list of TextBubble entries. Each getFirst method reads one property of the first entry and
 * returns a fixed fallback when the list is null or empty, so callers need not check the list.
 * clone and save both give the target its own bubble list instead of sharing the source's.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class TextBubbleInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 868598509965482269L;

    public static final int BUBBLE_SUBTYPE_NORMAL = 0;
    public static final int BUBBLE_SUBTYPE_ANIM = 1;
    public int mBubbleSubtype = BUBBLE_SUBTYPE_NORMAL;// 0 普通气泡  1 动画气泡
    public boolean bSupportAnim = false;
    public boolean isAnimOn = true;//是否使用动画气泡特效
    public List<TextBubble> mTextBubbleList;//气泡文本列表
    public boolean bNeedTranslate = false;
    public boolean isDftTemplate = false;
    public int dftDuration;

    @Override
    public TextBubbleInfo clone() throws CloneNotSupportedException {
        TextBubbleInfo bubbleInfo = (TextBubbleInfo) super.clone();
        // Without this the copy would share the list object with the original; a null list stays
        // null.
        if (mTextBubbleList != null) {
            bubbleInfo.mTextBubbleList = TextBubble.cloneLists(mTextBubbleList);
        }
        return bubbleInfo;
    }

    public String getFirstDftText() {
        TextBubble firstTextBubble = getFirstTextBubble();
        if (firstTextBubble != null) {
            return firstTextBubble.mDftText;
        }
        return null;
    }

    public String getFirstFontPath() {
        TextBubble firstTextBubble = getFirstTextBubble();
        if (firstTextBubble != null) {
            return firstTextBubble.mFontPath;
        }
        return null;
    }

    /**
     * getFirstDftText and getFirstFontPath return null when there is no first bubble, but this
     * method returns an empty string.
     */
    public String getFirstText() {
        TextBubble firstTextBubble = getFirstTextBubble();
        if (firstTextBubble != null) {
            return firstTextBubble.mText;
        }
        return "";
    }

    public int getFirstTextAlignment() {
        TextBubble firstTextBubble = getFirstTextBubble();
        if (firstTextBubble != null) {
            return firstTextBubble.mTextAlignment;
        }
        return 0;
    }

    /**
     * Every other getFirst method calls this one; it returns null for a null or empty list.
     */
    public TextBubble getFirstTextBubble() {
        if ((mTextBubbleList != null) && (mTextBubbleList.size() > 0)) {
            return mTextBubbleList.get(0);
        }
        return null;
    }

    /**
     * Both color getters return 0xffffffff when there is no bubble, while getFirstTextAlignment
     * returns 0.
     */
    public int getFirstTextColor() {
        TextBubble firstTextBubble = getFirstTextBubble();
        if (firstTextBubble != null) {
            return firstTextBubble.mTextColor;
        }
        return 0xffffffff;
    }

    public int getFirstTextDftColor() {
        TextBubble firstTextBubble = getFirstTextBubble();
        if (firstTextBubble != null) {
            return firstTextBubble.mDftTextColor;
        }
        return 0xffffffff;
    }

    /**
     * Returns the bubble's own ShadowInfo, not a copy, so edits made through it change the bubble;
     * getFirstTextStrokeInfo works the same way.
     */
    public ShadowInfo getFirstTextShadowInfo() {
        TextBubble firstTextBubble = getFirstTextBubble();
        if (firstTextBubble != null) {
            return firstTextBubble.mShadowInfo;
        }
        return null;
    }

    public StrokeInfo getFirstTextStrokeInfo() {
        TextBubble firstTextBubble = getFirstTextBubble();
        if (firstTextBubble != null) {
            return firstTextBubble.mStrokeInfo;
        }
        return null;
    }

    /**
     * Copies the scalar fields in place, then replaces the bubble list with a new list that holds
     * one fresh TextBubble per source entry, each filled by its save method. A null or empty
     * source list keeps the current list, so saving from an info with no bubbles leaves this
     * object's existing bubbles in place.
     */
    public void save(TextBubbleInfo bubbleInfo) {
        if (bubbleInfo == null) {
            return;
        }
        this.mBubbleSubtype = bubbleInfo.mBubbleSubtype;
        this.bSupportAnim = bubbleInfo.bSupportAnim;
        this.isAnimOn = bubbleInfo.isAnimOn;
        this.bNeedTranslate = bubbleInfo.bNeedTranslate;
        this.isDftTemplate = bubbleInfo.isDftTemplate;
        this.dftDuration = bubbleInfo.dftDuration;
        if ((bubbleInfo.mTextBubbleList != null) && (!bubbleInfo.mTextBubbleList.isEmpty())) {
            this.mTextBubbleList = new ArrayList<>(bubbleInfo.mTextBubbleList.size());
            for (TextBubble textBubble : bubbleInfo.mTextBubbleList) {
                TextBubble savedBubble = new TextBubble().save(textBubble);
                this.mTextBubbleList.add(savedBubble);
            }
        }
    }

    @Override
    public String toString() {
        return "TextBubbleInfo{" +
                "mBubbleSubtype=" + mBubbleSubtype +
                ", bSupportAnim=" + bSupportAnim +
                ", isAnimOn=" + isAnimOn +
                ", mTextBubbleList=" + mTextBubbleList +
                ", bNeedTranslate=" + bNeedTranslate +
                ", isDftTemplate=" + isDftTemplate +
                ", dftDuration=" + dftDuration +
                '}';
    }
}
