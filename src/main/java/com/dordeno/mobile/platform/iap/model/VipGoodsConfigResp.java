package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import java.util.List;

/** The server's VIP goods config list. */
@Keep
public class VipGoodsConfigResp {
    public boolean success;
    public int code;
    public String message;
    public List<VipGoodsConfig> data;
}
