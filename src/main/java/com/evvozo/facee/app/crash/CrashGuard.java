/*
 * One-time crash setup that, outside debug mode, tracks activities and installs an
 * uncaught-exception handler which finishes them and kills the process.
 */
package com.evvozo.facee.app.crash;

import android.app.Application;

public class CrashGuard {

    private static CrashGuard instance;
    private static boolean initialized = false;
    private final ActivityTracker tracker = new ActivityTracker();

    /**
     * initialized is set before the debug check, so a debug call blocks every later init; no
     * instance then exists and finishActivities does nothing.
     */
    public static void init(Application app, boolean debug) {
        if (initialized) return;
        initialized = true;
        if (debug) return;

        instance = new CrashGuard(app);
        instance.installCrashHandler();
    }

    private CrashGuard(Application app) {
        app.registerActivityLifecycleCallbacks(this.tracker);
    }

    public static void finishActivities() {
        if (instance != null) {
            instance.tracker.finishAll();
        }
    }

    private void installCrashHandler() {
        new UncaughtHandler(this::killApp);
    }

    private void killApp() {
        tracker.finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
