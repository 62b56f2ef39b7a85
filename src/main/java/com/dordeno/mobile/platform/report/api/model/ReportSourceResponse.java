package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Reply to "drc/sourceReport" and "drc/hw": the deep link the reported install source leads to.
 */
@Keep
public class ReportSourceResponse extends BaseResponse {
    public Data data;

    @Keep
    public static class Data {
        public DeepLinkConfigVO deepLinkResponse;
    }
}
