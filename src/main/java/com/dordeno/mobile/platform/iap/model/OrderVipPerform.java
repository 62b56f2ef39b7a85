package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

/** A VIP order sent for verification: the store's orders and who placed them. */
@Keep
public class OrderVipPerform {
    public int payType;
    public String countryCode;
    public GooglePlayOrder[] googlePlayOrderBos;
    public String token;
    public String extend;

    @Keep
    public static class GooglePlayOrder {
        public String originalJson;
        public String signature;
        public String appsflyerId;
        public String firebaseId;
        public String currency;
        public String revenue;
        public String advertisingId;
    }
}
