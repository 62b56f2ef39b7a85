package com.dordeno.mobile.component.oss.listener;

/**
 * Hears of one upload under the key it was started with.
 */
public interface UploadListener {
    void onUploadProgress(String key, int percent);

    void onUploadFailed(String key, int errorCode, String errorMessage);

    void onUploadSuccess(String key, String url);
}
