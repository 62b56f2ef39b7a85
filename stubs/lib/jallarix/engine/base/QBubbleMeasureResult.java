package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QBubbleMeasureResult: not the real SDK.
 */
public class QBubbleMeasureResult {
}
