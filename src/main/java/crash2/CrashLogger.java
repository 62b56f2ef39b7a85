/*
 * Singleton whose first init call builds one set of report parameters from the context and starts
 * both the log reporter and the crash tracker with them. reportCrashLog hands a log file path to
 * the log reporter, but only after init and only for a non-empty path; otherwise it logs why and
 * returns.
 */
package crash2;

import android.content.Context;
import android.text.TextUtils;

import com.evvozo.facee.tools.AppLogger;

import crashlog.LogCrashReporter;
import crashreport.CrashReportParams;
import crashtrack.CrashTracker;

public class CrashLogger {
    private boolean initialized = false;

    public static CrashLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        AppLogger.log("ECrashLogger:=> [init start] inited=" + initialized);
        if (initialized) {
            return;
        }
        initialized = true;
        CrashReportParams params = new CrashReportParams(context);
        LogCrashReporter.getInstance().init(params, true);
        CrashTracker.getInstance().init(params, true);
    }

    public void reportCrashLog(String logPath) {
        if (!initialized) {
            AppLogger.log("ECrashLogger:=> [onCrash] not inited");
            return;
        }
        if (TextUtils.isEmpty(logPath)) {
            AppLogger.log("ECrashLogger:=> [onCrash] logPath is empty");
            return;
        }
        LogCrashReporter.getInstance().uploadLog(logPath, 50.F);
    }

    private CrashLogger() {

    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once.
     */
    private static class InstanceHolder {
        public static final CrashLogger INSTANCE = new CrashLogger();
    }
}
