/*
 * Looks up the current process name by matching its pid against the running app processes, caches
 * it in a static field, and records whether that is the app's main process. checkMainProcess must
 * run before isMainProcess, which otherwise reports false.
 */
package com.evvozo.facee.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 用于检测进程
 */
public class ProcessUtil {

    private static String processName = null;
    private static boolean mainProcess = false;

    public static String getProcessName(Context context) {
        if (context == null) return null;

        // Only a found name is cached, so a failed lookup is retried on the next call.
        if (processName != null) return processName;

        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return null;

        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList == null || processInfoList.size() <= 0) return null;

        for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                return processName;
            }
        }

        return null;
    }

    public static void checkMainProcess(Context context) {
        String processName = getProcessName(context);
        // A name equal to the package name marks the main process; an unknown name is also treated
        // as main.
        if (TextUtils.equals(context.getPackageName(), processName) || TextUtils.isEmpty(processName)) {
            mainProcess = true;
        } else {
            mainProcess = false;
        }
    }

    public static boolean isMainProcess() {
        return mainProcess;
    }

}
