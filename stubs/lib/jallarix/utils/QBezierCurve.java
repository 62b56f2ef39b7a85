package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QBezierCurve: not the real SDK.
 */
public class QBezierCurve {
}
