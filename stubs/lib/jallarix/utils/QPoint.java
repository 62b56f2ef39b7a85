package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QPoint: not the real SDK.
 */
public class QPoint {
}
