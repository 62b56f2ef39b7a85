/*
 * Finds the current process name by matching its pid against the running app processes, caches the
 * first hit, and records whether this is the main process. checkMainProcess must run before
 * isMainProcess, which otherwise reports false.
 */
package com.evvozo.facee.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtils {
    private static String cachedProcessName = null;
    private static boolean mainProcess;

    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // Only a found name is cached; a failed lookup returns null and is retried on the next
        // call.
        String cached = cachedProcessName;
        if (cached != null) {
            return cached;
        }
        int myPid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    if (info.pid == myPid) {
                        cachedProcessName = info.processName;
                        return info.processName;
                    }
                }
            }
            return null;
        }
        return null;
    }

    public static void checkMainProcess(Context context) {
        String processName = getProcessName(context);
        // Main when the name equals the package name or is unknown (null or empty); for package
        // a.b, a process named a.b:remote is not main.
        if (!TextUtils.equals(context.getPackageName(), processName) && !TextUtils.isEmpty(processName)) {
            mainProcess = false;
        } else {
            mainProcess = true;
        }
    }

    public static boolean isMainProcess() {
        return mainProcess;
    }
}
