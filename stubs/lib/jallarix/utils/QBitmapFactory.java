package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QBitmapFactory: not the real SDK.
 */
public class QBitmapFactory {
}
