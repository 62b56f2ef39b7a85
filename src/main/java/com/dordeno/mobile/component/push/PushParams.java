/*
 * Holds the inputs for PushManager.bindPushParams: app key, platform code, region, device id,
 * optional auth user id and two tag sets. bindPushParams fills tags and allTags in place, creating
 * either set if it is null, and replaces both while push is disabled.
 */
package com.dordeno.mobile.component.push;

import java.util.LinkedHashSet;

public class PushParams {

    //平台appKey
    public String appKey;

    //平台code
    public String platformCode;

    //用户地区
    public String region;

    //设备id
    public String deviceId;

    //授权登陆用户id
    public String authUserId;

    //标签
    public LinkedHashSet<String> tags;

    /**
     * Receives the aliases plus every entry of tags; setAliasTags supplies a starting set that
     * bindPushParams adds to.
     */
    public LinkedHashSet<String> allTags;

    private PushParams(ParamsBuilder builder) {
        this.appKey = builder.appKey;
        this.platformCode = builder.platformCode;
        this.region = builder.region;
        this.deviceId = builder.deviceId;
        this.authUserId = builder.authUserId;
        this.tags = builder.tags;
        this.allTags = builder.allTags;
    }

    public final static class ParamsBuilder {
        private String appKey;
        private String platformCode;
        private LinkedHashSet<String> tags;
        private String region;
        private String deviceId;
        private String authUserId;
        private LinkedHashSet<String> allTags;

        /**
         * The caller's tags set is kept by reference, so bindPushParams adds entries to that same
         * set.
         */
        public ParamsBuilder(String appKey, String platformCode, String deviceId,
                             String region, LinkedHashSet<String> tags) {
            this.appKey = appKey;
            this.platformCode = platformCode;
            this.deviceId = deviceId;
            this.region = region;
            this.tags = tags;
        }

        public ParamsBuilder setAuthUserId(String authUserId) {
            this.authUserId = authUserId;
            return this;
        }

        public PushParams build() {
            return new PushParams(this);
        }

        public ParamsBuilder setAliasTags(LinkedHashSet<String> allTags) {
            this.allTags = allTags;
            return this;
        }
    }
}
