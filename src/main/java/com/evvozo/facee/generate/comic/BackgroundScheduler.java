/*
 * Runs repeating tasks on one process-wide scheduled thread pool, which is built on first use and
 * shared by all callers.
 */
package com.evvozo.facee.generate.comic;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundScheduler {

    private final long keepAliveTime = 1;
    private final TimeUnit keepAliveUnit = TimeUnit.HOURS;

    /**
     * Core pool size; for example, 4 processors give 4*2+1 = 9 threads.
     */
    private final int MAX_POOL_SIZE = (Runtime.getRuntime().availableProcessors() * 2) + 1;

    private final ScheduledExecutorService executor;

    /**
     * Loaded only when getInstance first reads it, so the pool is created once and lazily.
     */
    private static class InstanceHolder {
        static BackgroundScheduler instance = new BackgroundScheduler();
    }

    private BackgroundScheduler() {
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        // AbortPolicy throws RejectedExecutionException when a task is refused.
        executor = new ScheduledThreadPoolExecutor(MAX_POOL_SIZE, threadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    public static BackgroundScheduler getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * delay is the wait before the first run; delayMillis is the gap after each run ends. Both are
     * in milliseconds.
     */
    public static ScheduledFuture<?> scheduleFixedDelayMillis(Runnable runnable, long delay, long delayMillis) {
        return scheduleFixedDelay(runnable, delay, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> scheduleFixedDelay(Runnable runnable, long delay, long delayTime, TimeUnit unit) {
        return getInstance().executor.scheduleWithFixedDelay(runnable, delay, delayTime, unit);
    }
}
