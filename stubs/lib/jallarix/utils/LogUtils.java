package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.LogUtils: not the real SDK. Logs to the Android log.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
