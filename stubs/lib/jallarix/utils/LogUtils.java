package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.LogUtils: not the real SDK.
 */
public class LogUtils {
}
