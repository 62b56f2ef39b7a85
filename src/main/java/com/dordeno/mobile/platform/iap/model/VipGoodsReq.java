package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

/** Asks the server for the VIP goods of a country and language, for a platform and app version. */
@Keep
public class VipGoodsReq {
    public String countryCode;
    public String lang;
    public int platform;
    public int appVersion;

    public VipGoodsReq(String countryCode, String lang, int platform, int appVersion) {
        this.countryCode = countryCode;
        this.lang = lang;
        this.platform = platform;
        this.appVersion = appVersion;
    }
}
