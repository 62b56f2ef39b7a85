package jallarix.engine.cover;

/**
 * Stand-in for the native editing engine class jallarix.engine.cover.QTitleInfo: not the real SDK.
 * The time span (ms) of a title text.
 */
public class QTitleInfo {
    public int textstart;
    public int textend;
    public jallarix.engine.base.QBubbleTemplateInfo bubbleInfo;
}
