package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Reply to "report/v3/uacs2s": the Google Ads campaign an install came from.
 */
@Keep
public class ReportUACResponse extends BaseResponse {
    public Data data;

    @Keep
    public static class Data {
        public AdEvent adEvent;
        public DeepLinkConfigVO deepLinkConfigVO;
    }

    @Keep
    public static class AdEvent {
        public String campaignName;
    }
}
