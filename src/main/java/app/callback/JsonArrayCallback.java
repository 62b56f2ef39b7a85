package app.callback;

import app.error.DownloadError;

import org.json.JSONArray;

/**
 * http 请求回调
 */
public interface JsonArrayCallback {

    /**
     * 请求返回的JSONArray对象
     */
    void onSuccess(JSONArray object);

    /**
     * 下载失败
     */
    void onError(DownloadError error);

}
