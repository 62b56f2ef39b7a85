package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QTransitionDetectUtils: not the real SDK.
 */
public class QTransitionDetectUtils {
}
