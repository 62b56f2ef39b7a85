package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QColorSpace: not the real SDK.
 */
public class QColorSpace {
}
