/*
 * Delivers a fetched string through onResponse, or a DownloadError through onError.
 */
package app.callback;

import app.error.DownloadError;

/**
 * http 字符串获取回调
 */
public interface StringCallback {

    void onResponse(String response);

    /**
     * 下载失败
     */
    void onError(DownloadError error);
}
