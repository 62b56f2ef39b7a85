package app.callback;

import app.error.DownloadError;
import okhttp3.Response;

/**
 * http String 下载回调
 */
public interface StringResponseCallback {
    /**
     * 下载成功返回String
     */
    void onSuccess(Response response, String body);

    /**
     * 下载失败
     */
    void onError(DownloadError error);
}
