/*
 * Tells whether the code runs in the app's main process, using the process name found by matching
 * this process id in the running-process list. checkMainProcess has to be called before
 * isMainProcess means anything, because the flag starts out false. The name is cached after the
 * first successful lookup.
 */
package com.evvozo.facee.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessHelper {
    private static boolean mainProcess = false;
    private static String processName;

    /**
     * Main process when the name equals the package name or cannot be found; e.g. package "a.b"
     * with process "a.b:push" gives false.
     */
    public static void checkMainProcess(Context context) {
        String pName = getProcessName(context);
        if (!TextUtils.equals(context.getPackageName(), pName) && (!TextUtils.isEmpty(pName))) {
            mainProcess = false;
        } else {
            mainProcess = true;
        }
    }

    /**
     * @return true.主进程  false.子进程
     */
    public static boolean isMainProcess() {
        return mainProcess;
    }

    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // A non-null name is cached for good, but a failed lookup is not cached and is tried again
        // on the next call.
        if (processName != null) {
            return processName;
        }
        // The list from getRunningAppProcesses can be null, and this process may be absent from
        // it; either way the result is null.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            if (runningAppProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        return processName;
                    }
                }
            }
        }
        return null;
    }
}
