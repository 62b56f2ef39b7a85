package com.dordeno.mobile.platform.oss.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Reply to "oss/base/upload": an upload token saying where the file goes (uploadUrl, or the
 * provider's endPoint, bucket and key) and where it will be served (accessUrl).
 */
@Keep
public class OSSUploadResponse extends BaseResponse {
    public Data data;

    @Keep
    public static class Data {
        public String provider;
        public String ossType;
        public String bucket;
        public String region;
        public String endPoint;
        public String uploadUrl;
        public String filePath;
        public String ossFileName;
        public String accessUrl;
        public String accessKey;
        public String accessSecret;
        public String securityToken;
        public long expirySeconds;
    }
}
