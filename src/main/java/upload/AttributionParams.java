package upload;

import android.text.TextUtils;

import java.io.File;

import app.analytics3.StatsReporter;

/**
 * One upload: the file, who hears of its progress and result (stats: logCount progress, logEvent
 * the served URL, logValue an error code), and once fetched the token (uploadInfo).
 */
public class AttributionParams {
    public String filePath;
    public String fileName;
    public StatsReporter stats;
    /** Which server folder the file goes to; 0 is refused. */
    public int sceneType = 1;
    public String appId;
    public String userId;
    public String secret;
    public String region;
    public String countryCode;
    public String extra;
    public int retryCount;
    public volatile boolean cancelled;
    public volatile UploadInfo uploadInfo;

    /**
     * 0 when the file can be uploaded, else the error code (2001: no path, 2002: no such file).
     */
    int validate() {
        if (TextUtils.isEmpty(filePath)) return 2001;
        if (!new File(filePath).isFile()) return 2002;
        return 0;
    }

    public static class UploadInfo {
        public String provider;
        public String bucket;
        public String region;
        public String endPoint;
        public String uploadUrl;
        public String objectKey;
        public String accessUrl;
        public String accessKey;
        public String accessSecret;
        public String securityToken;
        public long createdAt;
    }

    public static class Builder {
        private final AttributionParams params = new AttributionParams();

        public Builder filePath(String filePath) {
            params.filePath = filePath;
            params.fileName = filePath == null ? null : new File(filePath).getName();
            return this;
        }

        public Builder listener(StatsReporter stats) {
            params.stats = stats;
            return this;
        }

        public Builder dirSceneType(int sceneType) {
            params.sceneType = sceneType;
            return this;
        }

        public Builder countryCode(String countryCode) {
            params.countryCode = countryCode;
            return this;
        }

        /** The same settings under the names the help centre's uploader calls them by. */
        public Builder setCountryCode(String countryCode) {
            return countryCode(countryCode);
        }

        public Builder setFile(String filePath) {
            return filePath(filePath);
        }

        public Builder setRetryCount(int retryCount) {
            return retryCount(retryCount);
        }

        public Builder setReporter(StatsReporter stats) {
            return listener(stats);
        }

        public Builder retryCount(int retryCount) {
            params.retryCount = retryCount;
            return this;
        }

        public AttributionParams build() {
            return params;
        }
    }
}
