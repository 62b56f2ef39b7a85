/*
 * Singleton crash reporter whose first init builds one CrashConfig from the context and starts
 * both CrashMonitor and CrashTracker with it. reportCrash passes a log path to CrashMonitor only
 * after init has run and only when the path is non-empty.
 */
package com.evvozo.facee.app.crash;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.jallarix.common.LogUtilsV2;
import com.dordeno.jallarix.xcrash.CrashConfig;
import com.dordeno.jallarix.xcrash.crash.CrashMonitor;
import com.dordeno.jallarix.xcrash.tracker.CrashTracker;

public class CrashLogger {
    public static final String TAG = CrashLogger.class.getSimpleName();

    /**
     * Set by the first init; later init calls return early, and until it is set reportCrash only
     * logs and returns.
     */
    private boolean inited = false;

    private CrashLogger() {
    }

    public void init(Context context) {
        LogUtilsV2.i("ECrashLogger:=> [init start] inited=" + inited);
        if (inited) {
            return;
        }
        inited = true;
        CrashConfig aCrashConfig = new CrashConfig(context);
        CrashMonitor.getInstance().init(aCrashConfig, true);
        CrashTracker.getInstance().init(aCrashConfig, true);
    }

    /**
     * The holder class is loaded only when getInstance first runs, so the single instance is
     * created then, and JVM class initialisation makes that happen once.
     */
    private static class InstanceHolder {
        public static final CrashLogger INSTANCE = new CrashLogger();
    }

    public static CrashLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void reportCrash(String logPath) {
        if (!inited) {
            LogUtilsV2.i("ECrashLogger:=> [onCrash] not inited");
            return;
        }
        if (TextUtils.isEmpty(logPath)) {
            LogUtilsV2.i("ECrashLogger:=> [onCrash] logPath is empty");
            return;
        }
        CrashMonitor.getInstance().onCrash(logPath, 50.0F);
    }
}
