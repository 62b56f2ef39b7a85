/*
 * Process-wide entry point: init stores the application context, uploader and reporter, and submit
 * creates a CompositeTask and keeps it in a list until the task cancels itself. Tasks read the
 * uploader and reporter back through the package-private getters, so init must run before submit.
 */
package com.dordeno.mobile.component.valmevik.core;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.dordeno.mobile.component.valmevik.callback.CompositeListener;
import com.dordeno.mobile.component.valmevik.callback.Cancellable;
import com.dordeno.mobile.component.valmevik.callback.Reporter;
import com.dordeno.mobile.component.valmevik.callback.Uploader;

public class CompositeManager {

    public static String TAG = "ValmeVik";

    private static CompositeManager instance = new CompositeManager();

    private Context context;
    private Uploader uploader;
    private boolean initialized = false;
    private Reporter tracker;
    /**
     * A copy-on-write list, so a task can remove itself while other tasks are being added.
     */
    private List<Cancellable> tasks = new CopyOnWriteArrayList<>();

    private CompositeManager() {
    }

    public static CompositeManager getInstance() {
        return instance;
    }

    /**
     * 提交制作和查询任务
     *
     * @param config   查询配置
     * @param callback 查询回调
     */
    public void submit(CompositeConfig config, CompositeListener callback) {
        // Before init, a submission is dropped with only a log line and the listener is never
        // called.
        if (!initialized) {
            Log.e(TAG, "has not been initialized");
            return;
        }
        // The task starts its work in its constructor, so adding it to the list is the only step
        // left here.
        Cancellable task = new CompositeTask(context, config, callback);
        tasks.add(task);
    }

    Uploader getUploader() {
        return uploader;
    }

    Reporter getTracker() {
        return tracker;
    }

    /**
     * 初始化
     *
     * @param context  上下文
     * @param uploader 上传器
     * @param tracker  事件上报器
     */
    public void init(Context context, Uploader uploader, Reporter tracker) {
        // Keeps the application context, so tasks do not hold the caller's activity or service
        // context.
        this.context = context.getApplicationContext();
        this.uploader = uploader;
        this.tracker = tracker;
        initialized = true;
    }

    void removeTask(Cancellable task) {
        tasks.remove(task);
    }


}
