package app.callback;

import app.error.DownloadError;
import okhttp3.Response;

/**
 * http Response 下载回调
 */
public interface ResponseCallback {
    /**
     * 下载成功返回Response
     */
    void onSuccess(Response response);

    /**
     * 下载失败
     */
    void onError(DownloadError error);
}
