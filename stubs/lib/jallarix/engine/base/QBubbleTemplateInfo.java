package jallarix.engine.base;

import jallarix.utils.QRect;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QBubbleTemplateInfo: not the real SDK. What a bubble (text) template says about its text.
 */
public class QBubbleTemplateInfo {
    public String mTextDefaultString;
    public int mTextColor;
    public float mBubbleRotation;
    public QRect mBubbleRegion = new QRect();
    public int mBubbleBGFormat;
    public boolean mBubbleIsAnimated;
    public int mBubbleMinDuration;
    public int mTextAlignment;
    public float mShadowBlurRadius;
    public int mShadowColor;
    public float mShadowXShift;
    public float mShadowYShift;
    public int mStrokeColor;
    public float mStrokeWPercent;
}
