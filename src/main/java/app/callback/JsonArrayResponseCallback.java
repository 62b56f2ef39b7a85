package app.callback;

import app.error.DownloadError;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * http JSONArray 下载回调
 */
public interface JsonArrayResponseCallback {
    /**
     * 下载成功返回JSONArray
     */
    void onSuccess(Response response, JSONArray object);

    /**
     * 下载失败
     */
    void onError(DownloadError error);
}
