/*
 * Downloads share one static OkHttp client, which initialize replaces only when given a non-null
 * one, and a pool of three worker threads. Each progress step, completion and error is posted to a
 * handler on the main looper, so callbacks never run on the worker thread.
 */
package app.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.ProgressListener;
import app.callback.TaskCallback;
import app.error.DownloadError;
import app.priority.DownloadPriority;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the file-download library the app names {@code QeDownloader} (not served by any
 * registry): download(url, dir, fileName) builds a request that fetches the URL with OkHttp on a
 * worker thread, writes it to dir/fileName, and reports progress, completion or a DownloadError
 * (HTTP status, or -1 for an I/O failure) on the main thread.
 */
public final class QeDownloader {
    private static OkHttpClient client = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private QeDownloader() {
    }

    public static void initialize(Context context, OkHttpClient httpClient) {
        if (httpClient != null) {
            client = httpClient;
        }
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    /** One download; priority and tag are taken and not used (downloads run in arrival order). */
    public static final class DownloadRequest {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private ProgressListener progressListener;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest setPriority(DownloadPriority priority) {
            return this;
        }

        public DownloadRequest setTag(Object tag) {
            return this;
        }

        public DownloadRequest build() {
            return this;
        }

        public DownloadRequest setOnProgressListener(ProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        public void start(TaskCallback callback) {
            EXECUTOR.execute(() -> {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        DownloadError error = new DownloadError(response.code(), response.message());
                        MAIN.post(() -> callback.onError(error));
                        return;
                    }
                    File dir = new File(dirPath);
                    dir.mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            long soFar = done;
                            if (progressListener != null) {
                                MAIN.post(() -> progressListener.onProgress(soFar, total));
                            }
                        }
                    }
                    MAIN.post(callback::onComplete);
                } catch (Exception e) {
                    DownloadError error = new DownloadError(-1, String.valueOf(e.getMessage()));
                    MAIN.post(() -> callback.onError(error));
                }
            });
        }
    }
}
