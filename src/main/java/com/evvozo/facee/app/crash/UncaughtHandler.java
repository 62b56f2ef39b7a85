/*
 * Uncaught-exception handler that makes itself the process default when constructed, prints each
 * uncaught stack trace and then runs the exit callback.
 */
package com.evvozo.facee.app.crash;

class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    private final ExitCallback exitCallback;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Installation happens inside the constructor, so creating the object is enough and the caller
     * does not need to keep a reference to it.
     */
    UncaughtHandler(ExitCallback exitCallback) {
        this.exitCallback = exitCallback;
        installHandler();
    }

    private void installHandler() {
        try {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        if (exitCallback != null) {
            exitCallback.exitApp();
        }
    }

    interface ExitCallback {
        void exitApp();
    }
}
