/*
 * Sets up a tracker for open activities and a default crash handler, once and only outside debug
 * mode; the handler's callback finishes those activities and ends the process. finishActivities
 * does nothing until that setup has run.
 */
package crash2;

import android.app.Application;
import android.os.Process;

public class CrashExitGuard {

    private static boolean initialized = false;
    private final ActivityTracker tracker = new ActivityTracker();
    private static CrashExitGuard instance;

    private CrashExitGuard(Application application) {
        application.registerActivityLifecycleCallbacks(tracker);
    }

    public static void finishActivities() {
        if (instance != null) {
            instance.tracker.finishAll();
        }
    }

    private void installCrashHandler() {
        new CrashHandler(this::exitProcess);
    }

    public static void init(Application application, boolean debug) {
        if (initialized) {
            return;
        }
        // The flag is set before the debug check, so a debug call also blocks any later setup.
        initialized = true;
        if (debug) return;
        instance = new CrashExitGuard(application);
        instance.installCrashHandler();
    }

    private void exitProcess() {
        tracker.finishAll();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
