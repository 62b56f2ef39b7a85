/*
 * A thread pool limited to one worker thread, named from the given name, that runs the tasks held
 * in a TaskQueue. Rejected tasks are dropped silently, and clearQueue discards whatever is still
 * waiting.
 */
package com.dordeno.mobile.engine.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述:工作线程
 */

public class SingleThreadExecutor extends ThreadPoolExecutor {

    public SingleThreadExecutor(String name) {
        this(name, new TaskQueue());
    }

    private SingleThreadExecutor(String name, BlockingQueue<Runnable> blockingQueue) {
        // Core size 0 and maximum 1 allow at most one worker, which ends after 60 idle seconds.
        super(0, 1, 60L, TimeUnit.SECONDS, blockingQueue, new NamedThreadFactory(name), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {

            }
        });
    }

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Static, so each new factory takes the next pool number across all executors in the
         * process.
         */
        private static final AtomicInteger poolCount = new AtomicInteger(1);
        private final AtomicInteger threadCount = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory(String name) {

            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // For the name "io" on the first pool this gives "engine_Pool-1-io-thread-", and
            // threads then get the suffixes 1, 2 and so on.
            this.namePrefix = "engine_Pool-" + poolCount.getAndIncrement() + "-" + name + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadCount.getAndIncrement(), 0L);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            // 5 is Thread.NORM_PRIORITY; every thread is made non-daemon at normal priority,
            // whatever it inherited.
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }

            return thread;
        }
    }

    public void clearQueue() {
        this.getQueue().clear();
    }
}
