package app.callback;

import android.graphics.Bitmap;

import app.error.DownloadError;
import okhttp3.Response;

/**
 * http Bitmap 下载回调
 */
public interface BitmapCallback {
    /**
     * 下载成功返回bitmap
     */
    void onSuccess(Response response, Bitmap bitmap);

    /**
     * 下载失败
     */
    void onError(DownloadError error);
}
