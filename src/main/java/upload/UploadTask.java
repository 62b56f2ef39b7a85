/*
 * Runs queued work for one file: a type 1 task removes the file's entry from UploadManager, and a
 * type 0 task performs the upload. Before uploading, upload info older than five minutes is
 * requested again, waiting up to three seconds under a lock and condition. The refreshed info is
 * applied only when its access URL matches the current one.
 */
package upload;

import android.text.TextUtils;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

class UploadTask implements Runnable, Comparable<UploadTask> {
    String filePath;
    private volatile AttributionParams config;
    private int type;
    /**
     * Cleared once the waiting ends, so a callback that arrives later changes nothing.
     */
    private AtomicBoolean active = new AtomicBoolean(true);
    private UploadInitConfig uploader;
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition resultReady = lock.newCondition();

    public UploadTask(String filePath, AttributionParams config, UploadInitConfig uploader) {
        this.filePath = filePath;
        this.type = 0;
        this.config = config;
        this.uploader = uploader;
    }

    /**
     * Builds a type 1 task, which has no config or uploader; its run only calls removeTask.
     */
    public UploadTask(String filePath) {
        this.filePath = filePath;
        this.type = 1;
    }

    @Override
    public final int compareTo(UploadTask other) {
        if (other == null) {
            return -1;
        } else {
            int thisType = this.type;
            int otherType = other.type;
            if (thisType <= otherType) {
                return thisType < otherType ? 1 : 0;
            } else {
                return -1;
            }
        }
    }

    @Override
    public void run() {
        if (type == 1) {
            UploadManager.getInstance().removeTask(filePath);
        } else {
            // Upload info older than five minutes is refreshed before the upload starts
            if (!config.cancelled && config.uploadInfo.createdAt <= System.currentTimeMillis() - 300000) {
                // A cancelled config skips the refresh but still reaches prepare and start below.
                try {
                    // The lock is taken before the request, so a callback that also locks cannot
                    // signal until await releases the lock. Without this, an early signal would be
                    // lost and the task would wait the full three seconds.
                    lock.lockInterruptibly();
                    UploadManager.requestUploadInfo(config.fileName, config.appId, config.userId, config.secret, config.region, config.sceneType, config.extra, new UploadCallback() {
                        @Override
                        public void onUploadResult(OSSUploadResponse ossUploadResponse, String error) {
                            lock.lock();
                            try {
                                if (!active.get()) {
                                    return;
                                }
                                // The response is applied only when both access URLs are non-empty
                                // and equal; any other response just wakes the waiter.
                                if (ossUploadResponse != null && ossUploadResponse.data != null && !TextUtils.isEmpty(ossUploadResponse.data.accessUrl) && !TextUtils.isEmpty(config.uploadInfo.accessUrl) && ossUploadResponse.data.accessUrl.equals(config.uploadInfo.accessUrl)) {
                                    UploadManager.handleResult(filePath, config, ossUploadResponse);
                                }
                                resultReady.signal();
                            } finally {
                                lock.unlock();
                            }
                        }
                    });
                    // A timeout falls through and the upload continues with the existing upload
                    // info.
                    resultReady.await(3000, TimeUnit.MILLISECONDS);
                    active.set(false);
                } catch (Exception ignored) {
                    active.set(false);
                    if (ignored instanceof InterruptedException) {
                        // Restores the interrupt flag that the catch would otherwise swallow.
                        Thread.currentThread().interrupt();
                    }
                } finally {
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                    }
                }
            }
            // Prepare and start run whether or not the refresh succeeded.
            uploader.prepare(config);
            uploader.start();
        }
    }
}
