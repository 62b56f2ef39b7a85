/*
 * Shares one scheduled thread pool for repeating background tasks, created on first use through a
 * holder class. Both static methods schedule with a fixed delay; schedule takes the delays in
 * milliseconds.
 */
package com.evvozo.facee.generate.comic;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ComicTaskScheduler {

    private static class InstanceHolder {
        static ComicTaskScheduler INSTANCE = new ComicTaskScheduler();
    }

    public static ComicTaskScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private final ScheduledExecutorService executor;
    private final int poolSize;

    private final long period = 1L;
    private final TimeUnit timeUnit = TimeUnit.HOURS;

    private ComicTaskScheduler() {
        // Twice the core count plus one, so 4 cores give 9 core threads.
        poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        executor = new ScheduledThreadPoolExecutor(poolSize,
                threadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    public static ScheduledFuture<?> schedule(Runnable runnable, long initialDelay, long period) {
        return scheduleWithUnit(runnable, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> scheduleWithUnit(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        // The delay counts from the end of one run to the start of the next. A run that throws
        // cancels all later runs, and the returned future is the only way to stop the task.
        return getInstance().executor.scheduleWithFixedDelay(runnable, initialDelay, period, timeUnit);
    }
}
