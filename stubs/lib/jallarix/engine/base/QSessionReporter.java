package jallarix.engine.base;

/**
 * Part of the native engine stand-in (not the real SDK): delivers a session's end report from a
 * worker thread, as the engine does, once the calling thread has gone on to wait for it (or has
 * ended, or after a second), so that a caller that waits on a lock after the call returns hears it.
 */
public final class QSessionReporter {
    private QSessionReporter() {
    }

    public static void later(String name, Runnable report) {
        final Thread caller = Thread.currentThread();
        Thread t = new Thread(() -> {
            long end = System.currentTimeMillis() + 1000;
            try {
                Thread.sleep(5);
                while (System.currentTimeMillis() < end) {
                    Thread.State s = caller.getState();
                    if (s == Thread.State.WAITING || s == Thread.State.TIMED_WAITING || s == Thread.State.TERMINATED) {
                        break;
                    }
                    Thread.sleep(5);
                }
            } catch (InterruptedException ignored) {
            }
            report.run();
        }, name);
        t.start();
    }
}
