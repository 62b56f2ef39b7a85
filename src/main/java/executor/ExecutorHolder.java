package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One shared single-thread executor, so tasks run one at a time in order (callers rely on that to
 * touch their state without locks).
 */
public class ExecutorHolder {
    private static final ScheduledExecutorService INSTANCE = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ExecutorHolder");
        thread.setDaemon(true);
        return thread;
    });

    public static ScheduledExecutorService getInstance() {
        return INSTANCE;
    }
}
