/*
 * Pairs the common success, code and message head with data.list, which holds one VipInfo per
 * verified order.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import java.util.List;

/** The server's answer to a VIP order: the rights each verified order gives. */
@Keep
public class VipPerformResp {
    public boolean success;
    public int code;
    public String message;
    public Data data;

    @Keep
    public static class Data {
        public List<VipInfo> list;
    }

    @Keep
    public static class VipInfo {
        public String productId;
        public int orderStatus;
        public long endTime;
        public boolean autoRenewStatus;
        public boolean isTrialPeriod;
        public String originalOrderId;
        public String orderId;
        /**
         * auid is a boxed Long, so it can be null, which the primitive fields cannot.
         */
        public Long auid;
    }
}
