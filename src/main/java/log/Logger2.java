/*
 * Sends messages to android.util.Log: debug, info and log (which is debug) print only while
 * enabled, while every error variant always prints. A null message prints as "null".
 */
package log;

import android.util.Log;

/**
 * The platform code's log calls; quiet at debug level unless HttpCore runs in debug mode.
 */
public class Logger2 {
    /**
     * Starts true, so messages sent before LogUtil.init sets it are printed.
     */
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
