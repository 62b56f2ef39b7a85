package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QRect: not the real SDK.
 */
public class QRect {
}
