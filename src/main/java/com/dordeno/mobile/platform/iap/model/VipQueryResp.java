package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import java.util.List;

/** The server's answer to a VIP status query: one entry per VIP right the user holds. */
@Keep
public class VipQueryResp {
    public boolean success;
    public int code;
    public String message;
    public List<Data> data;

    @Keep
    public static class Data {
        public boolean valid;
        public long endTime;
    }
}
