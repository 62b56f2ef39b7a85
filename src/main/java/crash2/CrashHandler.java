/*
 * Installs itself as the process-wide default uncaught-exception handler as soon as it is
 * constructed, keeping the handler it replaces. On any uncaught exception it prints the stack
 * trace and then runs the given callback.
 */
package crash2;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previousHandler;
    private final CrashCallback callback;

    CrashHandler(CrashCallback callback) {
        this.callback = callback;
        installHandler();
    }

    private void installHandler() {
        try {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        if (callback != null) {
            callback.run();
        }
    }

    interface CrashCallback {
        void run();
    }
}
