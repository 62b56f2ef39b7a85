package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

/** The server's answer to an order report. */
@Keep
public class OrderReportResp {
    public boolean success;
    public int code;
    public String message;
}
