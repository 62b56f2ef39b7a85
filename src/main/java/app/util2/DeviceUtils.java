/*
 * Small static helpers: closing that tolerates null, storing and reading a crash timestamp in the
 * crashLog preferences, and measuring usable storage under a path.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class DeviceUtils {

    /**
     * Only IOException is swallowed; a RuntimeException from close still propagates.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void setLastCrashTime(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences("crashLog", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("SP_KEY_LAST_CRASH_TIME", time);
        editor.commit();
    }

    public static long getLastCrashTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("crashLog", 0);
        // Returns 0 when no time has been stored.
        return sp.getLong("SP_KEY_LAST_CRASH_TIME", 0);
    }

    public static long getAvailableStorage(File path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return path.getUsableSpace();
        }
        StatFs stats = new StatFs(path.getPath());
        // Both factors are cast to long before multiplying: 4096-byte blocks times 1,000,000 free
        // blocks is 4,096,000,000, beyond the int maximum.
        return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
    }

}
