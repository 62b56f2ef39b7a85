package upload;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * One provider's upload of one file (params.filePath) under its key (filePath here, the key the
 * caller gave): prepare hands it the params (with the token), start runs it and reports, with the
 * key, through params.stats: logCount with the percent sent, then logEvent with the served
 * URL, or logValue with an error code (2003: no token, 2004: transfer failed, 2005: cancelled).
 * The bytes go by HTTP PUT to the token's uploadUrl (else endPoint + objectKey).
 */
public abstract class UploadInitConfig {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    protected final String filePath;
    protected AttributionParams config;

    protected UploadInitConfig(String filePath) {
        this.filePath = filePath;
    }

    public void prepare(AttributionParams config) {
        this.config = config;
    }

    public void start() {
        AttributionParams.UploadInfo info = config.uploadInfo;
        String url = info == null ? null
                : !TextUtils.isEmpty(info.uploadUrl) ? info.uploadUrl
                : TextUtils.isEmpty(info.endPoint) ? null : info.endPoint + info.objectKey;
        if (url == null) {
            fail(2003, "no upload token");
            return;
        }
        final File file = new File(config.filePath);
        final long total = file.length();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    long sent = 0;
                    int lastPercent = -1;
                    long read;
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        if (config.cancelled) throw new IOException("cancelled");
                        sink.flush();
                        sent += read;
                        int percent = total == 0 ? 100 : (int) (sent * 100 / total);
                        if (percent != lastPercent && config.stats != null) {
                            config.stats.logCount(filePath, percent);
                        }
                        lastPercent = percent;
                    }
                }
            }
        };
        Request request = new Request.Builder().url(url).put(body)
                .header("x-oss-security-token", info.securityToken == null ? "" : info.securityToken)
                .build();
        int attempts = Math.max(1, config.retryCount + 1);
        String error = null;
        for (int i = 0; i < attempts && !config.cancelled; i++) {
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    if (config.stats != null) config.stats.logEvent(filePath, info.accessUrl);
                    return;
                }
                error = "http " + response.code();
            } catch (IOException e) {
                error = e.getMessage();
            }
        }
        if (config.cancelled) fail(2005, "upload cancelled");
        else fail(2004, error);
    }

    protected void fail(int code, String message) {
        if (config.stats != null) config.stats.logValue(filePath, code, message);
    }

    /** Stops a running upload. */
    public void cancel() {
        if (config != null) config.cancelled = true;
    }
}
