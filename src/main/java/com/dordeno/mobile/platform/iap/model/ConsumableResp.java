package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

/** The server's answer to a consumable purchase; data.purchaseJson names the paid link keys. */
@Keep
public class ConsumableResp {
    public boolean success;
    public int code;
    public String message;
    public Data data;

    @Keep
    public static class Data {
        public String purchaseJson;
    }
}
