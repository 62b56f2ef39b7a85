package pushlog;

import android.util.Log;

/** The push module's start-up log. */
public final class PushLog {
    private PushLog() {
    }

    public static void log(String msg) {
        Log.d("PushLog", String.valueOf(msg));
    }
}
