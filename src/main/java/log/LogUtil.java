package log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class LogUtil {
    /**
     * Debug-level logging follows the app's debuggable flag.
     */
    public static void init(Context context) {
        Logger2.enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                || http.HttpCore.debug;
    }
}
