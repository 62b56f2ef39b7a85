package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import java.util.List;

/** A consumable purchase sent to the server, with the commodities it pays for. */
@Keep
public class ConsumableReq {
    public int payType;
    public String appsflyerId;
    public String countryCode;
    public String token;
    public String idfa;
    public List<String> commodityCodeList;
    public GooglePlayOrder googlePlayOrderBos;

    @Keep
    public static class GooglePlayOrder {
        public String originalJson;
        public String signature;
        public String currency;
        public String revenue;
    }
}
