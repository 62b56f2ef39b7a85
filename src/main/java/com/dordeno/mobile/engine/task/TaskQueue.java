package com.dordeno.mobile.engine.task;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The work queue of SingleThreadExecutor: a task that equals one still waiting (KeyedTask with the
 * same key) replaces it, so only the newest of a kind runs.
 */
public class TaskQueue extends LinkedBlockingQueue<Runnable> {

    @Override
    public synchronized boolean offer(Runnable runnable) {
        remove(runnable);
        return super.offer(runnable);
    }
}
