package com.dordeno.plugin.payclient.wechat;

import androidx.annotation.Keep;

/** The pay server's WeChat order: what WeChat's PayReq is signed with, and the order id. */
@Keep
class ChargeResult {
    int code;
    String message;
    String orderId;
    String mchId;
    String nonceStr;
    String prepayId;
    String timeStamp;
    String sign;

    @Override
    public String toString() {
        return "ChargeResult{code=" + code + ", message=" + message + ", orderId=" + orderId + "}";
    }
}
