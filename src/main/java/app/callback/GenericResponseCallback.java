package app.callback;

import app.error.DownloadError;
import okhttp3.Response;

/**
 * http 通用下载回调
 */
public interface GenericResponseCallback<T> {
    /**
     * 下载成功返回结果
     */
    void onSuccess(Response response, T result);

    /**
     * 下载失败
     */
    void onError(DownloadError error);
}
