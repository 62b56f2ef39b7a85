/*
 * Carries the reply's data object: the vcmId plus the action code, its content and an extra
 * string, the same four fields as DeepLinkConfigVO.
 */
package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Reply to "report/vcmdeeplink".
 */
@Keep
public class ReportVCMResponse extends BaseResponse {
    public Data data;

    @Keep
    public static class Data {
        public String vcmId;
        public String todocode;
        public String todocontent;
        public String extra;
    }
}
