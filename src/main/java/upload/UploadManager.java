/*
 * Coordinates file uploads keyed by file path. submit records the uploader in running and hands an
 * UploadTask to a pool of two threads. cancel stops that uploader and queues a further UploadTask,
 * and removeTask drops both the uploader and its cached token. Tokens come from requestUploadInfo,
 * whose callback receives either the server reply or an error message; handleResult turns a reply
 * into UploadInfo, sets it on the params and caches it by path for prepareTask to reuse. init
 * supplies the context and the listener read by UploadReporter.
 */
package upload;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.analytics3.EventListener;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import oss.OssApiProxy;

/**
 * Runs the uploads (two at a time, removals first) and fetches their tokens from the server.
 */
class UploadManager {
    private static final UploadManager instance = new UploadManager();

    volatile boolean initialized = false;
    Context context;
    EventListener listener;
    private final Map<String, UploadInitConfig> running = new ConcurrentHashMap<>();
    private final Map<String, AttributionParams.UploadInfo> tokens = new ConcurrentHashMap<>();
    /**
     * Core and maximum size are both 2, so at most two tasks run at once, and waiting tasks leave
     * the queue in its priority order rather than in submission order.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    static UploadManager getInstance() {
        return instance;
    }

    synchronized void init(Context context, EventListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null listener keeps the one set by an earlier init instead of clearing it.
        if (listener != null) this.listener = listener;
        initialized = true;
    }

    void submit(String filePath, AttributionParams config, UploadInitConfig uploader) {
        // A second submit for the same path replaces the earlier uploader, so cancel then reaches
        // only the latest one.
        running.put(filePath, uploader);
        executor.execute(new UploadTask(filePath, config, uploader));
    }

    /**
     * A token fetched for the same file less than five minutes ago is used again.
     */
    void prepareTask(String filePath, AttributionParams config) {
        AttributionParams.UploadInfo info = tokens.get(filePath);
        // The cached token must be newer than now minus 300000 ms: one stamped at t=0 is reused at
        // t=299999 but not at t=300000, and in that case config.uploadInfo is left untouched.
        if (info != null && info.createdAt > System.currentTimeMillis() - 300000) {
            config.uploadInfo = info;
        }
    }

    void cancel(String filePath) {
        UploadInitConfig uploader = running.get(filePath);
        if (uploader != null) uploader.cancel();
        // This task is queued even when no uploader is running for the path.
        executor.execute(new UploadTask(filePath));
    }

    void removeTask(String filePath) {
        running.remove(filePath);
        tokens.remove(filePath);
    }

    static void fetchUploadInfo(String appId, String userId, String secret, String region, int sceneType,
                                String extra, UploadCallback callback) {
        // With a null fileName the request body has no fileName key.
        requestUploadInfo(null, appId, userId, secret, region, sceneType, extra, callback);
    }

    static void requestUploadInfo(String fileName, String appId, String userId, String secret, String region,
                                  int sceneType, String extra, final UploadCallback callback) {
        JSONObject content = new JSONObject();
        try {
            if (!TextUtils.isEmpty(fileName)) content.put("fileName", fileName);
            content.put("appId", appId);
            content.put("userId", userId);
            content.put("secret", secret);
            content.put("region", region);
            content.put("sceneType", sceneType);
            content.put("extra", extra);
        } catch (Exception e) {
            // The callback gets a null reply and the exception's message, and no request is sent.
            callback.onUploadResult(null, e.getMessage());
            return;
        }
        // The callback runs once for each onNext or onError; onSubscribe and onComplete do
        // nothing.
        OssApiProxy.getOssToken(content).subscribe(new Observer<OSSUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(OSSUploadResponse response) {
                callback.onUploadResult(response, null);
            }

            @Override
            public void onError(Throwable e) {
                // The message joins the exception's simple class name and its message, e.g.
                // "IOException-timeout".
                callback.onUploadResult(null, e.getClass().getSimpleName() + "-" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Takes the token of a server reply into the params.
     */
    static void handleResult(String filePath, AttributionParams config, OSSUploadResponse response) {
        // The reply must carry data, whose fields are copied one by one.
        OSSUploadResponse.Data data = response.data;
        AttributionParams.UploadInfo info = new AttributionParams.UploadInfo();
        info.provider = !TextUtils.isEmpty(data.provider) ? data.provider : data.ossType;
        info.bucket = data.bucket;
        info.region = data.region;
        info.endPoint = data.endPoint;
        info.uploadUrl = data.uploadUrl;
        info.objectKey = !TextUtils.isEmpty(data.ossFileName) ? data.ossFileName : data.filePath;
        info.accessUrl = data.accessUrl;
        info.accessKey = data.accessKey;
        info.accessSecret = data.accessSecret;
        info.securityToken = data.securityToken;
        // This timestamp starts the five-minute reuse window checked in prepareTask.
        info.createdAt = System.currentTimeMillis();
        config.uploadInfo = info;
        getInstance().tokens.put(filePath, info);
    }
}
