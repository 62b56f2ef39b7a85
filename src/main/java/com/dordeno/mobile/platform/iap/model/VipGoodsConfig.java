package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

/** One VIP goods the server configures: its config id and its store goods id. */
@Keep
public class VipGoodsConfig {
    public int id;
    public String goodsId;
}
