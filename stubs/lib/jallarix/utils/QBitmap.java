package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QBitmap: not the real SDK.
 */
public class QBitmap {
}
