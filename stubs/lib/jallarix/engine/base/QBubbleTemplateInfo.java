package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QBubbleTemplateInfo: not the
 * real SDK. One text bubble of a subtitle template, as QStyle reads it from the template's manifest.
 */
public class QBubbleTemplateInfo {
    public String mTextDefaultString;
    public int mTextColor;
    public float mBubbleRotation;
}
