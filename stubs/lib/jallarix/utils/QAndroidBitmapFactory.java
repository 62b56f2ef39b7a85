package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QAndroidBitmapFactory: not the real SDK.
 */
public class QAndroidBitmapFactory {
}
