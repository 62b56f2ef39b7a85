package com.dordeno.plugin.payclient.alipay;

import androidx.annotation.Keep;

/** The pay server's Alipay order: the order token Alipay's PayTask takes, and the order id. */
@Keep
class AliChargeResult {
    int code;
    String message;
    String token;
    String orderId;
}
