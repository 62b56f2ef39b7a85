package app.callback;

/**
 * http 进度监听
 */

public interface ProgressListener {
    /**
     * @param progress 已完成字节数
     * @param total    总字节数
     */
    void onProgress(long progress, long total);
}
