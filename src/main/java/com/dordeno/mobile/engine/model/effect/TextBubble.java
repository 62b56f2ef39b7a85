package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One text of a bubble (subtitle) effect: its slot id in the template, the text and its default,
 * colours, font, alignment, bold/italic, shadow and stroke.
 */
@Keep
public class TextBubble implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public int mParamID;
    public String mText;
    public String mDftText;
    public int mTextColor;
    public int mDftTextColor;
    public String mFontPath;
    public int mTextAlignment;
    public boolean isBold;
    public boolean isItalic;
    public ShadowInfo mShadowInfo = new ShadowInfo();
    public StrokeInfo mStrokeInfo = new StrokeInfo();

    /**
     * Takes over what the user set on another bubble (text, colour, font, alignment, bold,
     * italic, shadow, stroke); the slot id and the template defaults stay.
     */
    public void copyInfo(TextBubble other) {
        if (other == null) {
            return;
        }
        mText = other.mText;
        mTextColor = other.mTextColor;
        mFontPath = other.mFontPath;
        mTextAlignment = other.mTextAlignment;
        isBold = other.isBold;
        isItalic = other.isItalic;
        if (other.mShadowInfo != null) {
            mShadowInfo.save(other.mShadowInfo);
        }
        if (other.mStrokeInfo != null) {
            mStrokeInfo.save(other.mStrokeInfo);
        }
    }

    /** Copies every field of another bubble into this one and returns this one. */
    public TextBubble save(TextBubble other) {
        if (other == null) {
            return this;
        }
        mParamID = other.mParamID;
        mDftText = other.mDftText;
        mDftTextColor = other.mDftTextColor;
        copyInfo(other);
        return this;
    }

    public static List<TextBubble> cloneLists(List<TextBubble> lists) {
        if (lists == null) {
            return null;
        }
        List<TextBubble> copies = new ArrayList<>();
        try {
            for (TextBubble bubble : lists) {
                copies.add(bubble.clone());
            }
        } catch (Throwable e) {

        }
        return copies;
    }

    @Override
    public TextBubble clone() throws CloneNotSupportedException {
        TextBubble bubble = (TextBubble) super.clone();
        if (mShadowInfo != null) {
            bubble.mShadowInfo = mShadowInfo.clone();
        }
        if (mStrokeInfo != null) {
            bubble.mStrokeInfo = mStrokeInfo.clone();
        }
        return bubble;
    }
}
