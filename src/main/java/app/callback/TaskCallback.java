/*
 * Signals completion with no result value, or failure with a DownloadError.
 */
package app.callback;

import app.error.DownloadError;

public interface TaskCallback {

    /**
     * 下载完成
     */
    void onComplete();

    /**
     * 下载失败
     */
    void onError(DownloadError error);

}
