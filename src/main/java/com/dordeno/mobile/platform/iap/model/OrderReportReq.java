/*
 * Groups one store order's raw JSON, signature, currency and revenue with the pay type and
 * identifiers sent alongside it.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

/** One store order reported to the server. */
@Keep
public class OrderReportReq {
    public int payType;
    public String appsflyerId;
    public String idfa;
    public GooglePlayOrder order;

    @Keep
    public static class GooglePlayOrder {
        public String originalJson;
        public String signature;
        public String currency;
        public String revenue;
    }
}
