package com.dordeno.jallarix.vivaiap.payment;

import android.os.Bundle;

/**
 * The end of one payment: success, the channel's code, the goods id and a message.
 */
public class PayResult {
    private final boolean success;
    private final int code;
    private final String goodsId;
    private final String message;
    private final Bundle extra = new Bundle();

    public PayResult(boolean success, int code, String goodsId, String message) {
        this.success = success;
        this.code = code;
        this.goodsId = goodsId;
        this.message = message;
    }

    public PayResult(boolean success, String goodsId, String message) {
        this(success, success ? 0 : -1, goodsId, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getMessage() {
        return message;
    }

    /** The goods id under the name the pay clients use. */
    public String getResId() {
        return goodsId;
    }

    /** Extra values a pay client adds (e.g. its order id). */
    public Bundle getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "PayResult{success=" + success + ", code=" + code + ", goodsId=" + goodsId + ", message=" + message + "}";
    }
}
