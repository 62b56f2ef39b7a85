package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QBubbleMeasureResult: not the real SDK. The size a text bubble takes.
 */
public class QBubbleMeasureResult {
    public int bubbleW;
    public int bubbleH;
    public int textLines;
}
