/*
 * Writes to the Android log under the tag "Push": info at info level, and both e and error at
 * error level.
 */
package pushlog;

import android.util.Log;

/** The push module's log. */
public final class Logger2 {
    private static final String TAG = "Push";

    private Logger2() {
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
