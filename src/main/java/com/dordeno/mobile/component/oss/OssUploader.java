/*
 * Passes the generate screens' upload calls on to upload.OssUploader. init forwards the context
 * and analytics listener, and cancel passes the key through. upload puts the config's file path
 * and an adapter into AttributionParams. The adapter turns logCount into progress, logEvent into
 * success with the URL and logValue into failure.
 */
package com.dordeno.mobile.component.oss;

import android.content.Context;

import app.analytics3.EventListener;
import app.analytics3.StatsReporter;
import upload.AttributionParams;

/**
 * The uploader under the name the generate screens use: it runs upload.OssUploader, its listener
 * hearing what upload's StatsReporter hears (progress, the served URL, an error).
 */
public class OssUploader {

    public static void init(Context context, EventListener listener) {
        upload.OssUploader.init(context, listener);
    }

    public static void upload(final String key, final OssUploadConfig config) {
        upload.OssUploader.upload(key, new AttributionParams.Builder()
                .filePath(config.filePath)
                .listener(new StatsReporter() {
                    @Override
                    public void logEvent(String k, String url) {
                        if (config.listener != null) config.listener.onUploadSuccess(k, url);
                    }

                    @Override
                    public void logValue(String k, int errorCode, String message) {
                        if (config.listener != null) config.listener.onUploadFailed(k, errorCode, message);
                    }

                    @Override
                    public void logCount(String k, int percent) {
                        if (config.listener != null) config.listener.onUploadProgress(k, percent);
                    }
                })
                .build());
    }

    public static void cancel(String key) {
        upload.OssUploader.cancel(key);
    }
}
