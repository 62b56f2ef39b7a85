package app.callback;

import app.error.DownloadError;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * http JSONObject 下载回调
 */
public interface JsonObjectResponseCallback {
    /**
     * 下载成功返回JSONObject
     */
    void onSuccess(Response response, JSONObject object);

    /**
     * 下载失败
     */
    void onError(DownloadError error);
}
