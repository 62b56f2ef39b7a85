package app.callback;

import app.error.DownloadError;

import org.json.JSONObject;

/**
 * http 请求回调
 */
public interface JsonObjectCallback {

    /**
     * 请求返回的JSONObject对象
     */
    void onSuccess(JSONObject object);

    /**
     * 下载失败
     */
    void onError(DownloadError error);

}
