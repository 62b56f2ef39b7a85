package app.callback;

/**
 * http 下载进度监听
 */

public interface DownloadProgressListener {
    /**
     * @param progress 已下载字节数
     * @param total    总字节数
     */
    void onProgress(long progress, long total);
}
