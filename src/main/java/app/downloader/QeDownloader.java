package app.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.callback.ProgressListener;
import app.callback.TaskCallback;
import app.error.DownloadError;
import app.priority.DownloadPriority;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File downloads into a folder: download(url, dir, name) builds a request, start() queues it
 * (higher priority first, three at a time), progress and the result come on the main thread.
 * A partial file is deleted when the download fails.
 */
public final class QeDownloader {

    private static OkHttpClient client = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicLong ORDER = new AtomicLong();
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private QeDownloader() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        if (okHttpClient != null) {
            client = okHttpClient;
        }
    }

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    public static final class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private DownloadPriority priority = DownloadPriority.MEDIUM;
        private Object tag;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Builder setPriority(DownloadPriority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }

    public static final class DownloadRequest implements Runnable, Comparable<DownloadRequest> {
        private final Builder spec;
        private final long order = ORDER.incrementAndGet();
        private ProgressListener progressListener;
        private TaskCallback callback;

        DownloadRequest(Builder spec) {
            this.spec = spec;
        }

        public Object getTag() {
            return spec.tag;
        }

        public DownloadRequest setOnProgressListener(ProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        public void start(TaskCallback callback) {
            this.callback = callback;
            EXECUTOR.execute(this);
        }

        @Override
        public int compareTo(DownloadRequest other) {
            int byPriority = other.spec.priority.ordinal() - spec.priority.ordinal();
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }

        @Override
        public void run() {
            File dir = new File(spec.dirPath);
            File target = new File(dir, spec.fileName);
            try {
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new DownloadError(-1, "cannot create " + dir);
                }
                try (Response response = client.newCall(new Request.Builder().url(spec.url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new DownloadError(response.code(), "HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long progress = done;
                            if (progressListener != null) {
                                MAIN.post(() -> progressListener.onProgress(progress, total));
                            }
                        }
                    }
                }
                if (callback != null) {
                    MAIN.post(callback::onComplete);
                }
            } catch (DownloadError e) {
                fail(target, e);
            } catch (IOException | RuntimeException e) {
                fail(target, new DownloadError(-2, String.valueOf(e.getMessage())));
            }
        }

        private void fail(File target, DownloadError error) {
            target.delete();
            if (callback != null) {
                MAIN.post(() -> callback.onError(error));
            }
        }
    }
}
