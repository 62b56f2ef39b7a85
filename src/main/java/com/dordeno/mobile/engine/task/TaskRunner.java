/*
 * Runs callbacks either on the Android main thread through a Handler, or on a background thread
 * pool with an unbounded queue that drops any task it rejects.
 */
package com.dordeno.mobile.engine.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskRunner {
    private ThreadPoolExecutor executor;
    private Handler mainHandler;

    public TaskRunner() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Core size 0 lets idle pool threads end after 60 seconds; onReject ignores any task the
        // pool refuses.
        this.executor = new ThreadPoolExecutor(0, 10, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), (runnable, pool) -> onReject(runnable, pool));
    }

    private static void onReject(Runnable runnable, ThreadPoolExecutor pool) {
    }

    public void postToMain(TaskRunner.Callback callback) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, after the posting call has already returned.
                callback.run();
            }
        });
    }

    public void runInBackground(TaskRunner.Callback callback) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.run();
            }
        });
    }

    public interface Callback {
        void run();
    }
}
