package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import java.util.List;

/** The paid items (link keys) the server holds for a user. */
@Keep
public class ModelResp {
    public boolean success;
    public int code;
    public String message;
    public List<Item> data;

    @Keep
    public static class Item {
        public String linkKey;
    }
}
