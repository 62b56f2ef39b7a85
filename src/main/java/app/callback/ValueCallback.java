package app.callback;

import app.error.DownloadError;

/**
 * http 通用下载回调
 */
public interface ValueCallback<T> {
    /**
     * 下载成功返回结果
     */
    void onSuccess(T value);

    /**
     * 下载失败
     */
    void onError(DownloadError error);
}
