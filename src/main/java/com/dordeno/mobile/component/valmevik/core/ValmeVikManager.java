/*
 * Eagerly created singleton that holds the application context, the media uploader and the event
 * reporter used by each job, and keeps the list of live jobs. init must run before submit or
 * delete. Until then both log an error: submit creates nothing and delete returns null. submit
 * builds a job, which begins work at once, and a stopped job removes itself through removeTask.
 */
package com.dordeno.mobile.component.valmevik.core;

import android.content.Context;
import android.util.Log;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import app.valmevik.ValmeVikClient;

import d7.i_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import v3.CompositeTask;
import v3.EventReporter;
import v3.MediaUploader;

/**
 * 全局管理类
 *
 */
public class ValmeVikManager implements v3.ValmeVikService {

    public static String TAG = "ValmeVik";

    private static ValmeVikManager instance = new ValmeVikManager();

    private boolean initialized = false;

    /**
     * A copy-on-write list, so jobs can remove themselves while other jobs are being added without
     * an external lock.
     */
    private List<CompositeTask> tasks = new CopyOnWriteArrayList<>();

    private Context context;

    private MediaUploader uploader;

    private EventReporter reporter;

    private ValmeVikManager() {
        // do nothing .
    }

    public static ValmeVikManager getInstance() {
        return instance;
    }

    /**
     * 发起添加云端合成任务
     *
     * @param config 配置
     */
    public void submit(final CompositeConfig config, final v3.CompositeListener listener) {
        if (!initialized) {
            Log.e(TAG, "has not been initialized");
            return;
        }
        CompositeJob job = new CompositeJob(context, config, listener);
        tasks.add(job);
    }

    MediaUploader getUploader() {
        return uploader;
    }

    EventReporter getReporter() {
        return reporter;
    }

    /**
     * 删除云端合成任务
     *
     * @param businessId 业务ID
     */
    @Override
    public i_2<BaseResponse> delete(String businessId) {
        if (!initialized) {
            Log.e(TAG, "has not been initialized");
            return null;
        }
        return ValmeVikClient.delete(businessId);
    }

    /**
     * 初始化
     */
    public void init(Context context, MediaUploader uploader, EventReporter eventReporter) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held.
        this.context = context.getApplicationContext();
        this.uploader = uploader;
        this.reporter = eventReporter;
        initialized = true;
    }

    /**
     * 任务取消后应删除
     *
     * @param task 任务
     */
    void removeTask(CompositeTask task) {
        tasks.remove(task);
    }
}
