package crash;

import android.app.Application;

import crash2.CrashLogger;

/**
 * Crash capture entry the splash calls in every process: starts the crash and ANR log reporters
 * (LogCrashReporter, CrashTracker) through CrashLogger, which does it once per process.
 */
public class CrashReporter {
    public static void init(Application app) {
        CrashLogger.getInstance().init(app);
    }
}
