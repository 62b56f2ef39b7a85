package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Reply to "report/attribution/appflyer/push": the AppsFlyer attribution the server holds for
 * this device.
 */
@Keep
public class AppsFlyerPushResponse extends BaseResponse {
    public Data data;

    @Keep
    public static class Data {
        public String mediaSource;
        public String campaign;
        public String afAdset;
        public String afAd;
        public DeepLinkConfigVO deepLinkConfigVO;
    }
}
