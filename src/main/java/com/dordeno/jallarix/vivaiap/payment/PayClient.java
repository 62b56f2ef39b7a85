/*
 * Base of a pay channel that keeps the informer and resource id of the payment in flight and
 * delivers the channel's result to that informer. pay records both under the lock and then calls
 * doPay, or fails at once when the context is not an Activity. A subclass ends the payment with a
 * sendMessage overload, which takes the informer out so a repeated result for the same payment is
 * dropped. A new pay call replaces the stored informer, so only the latest payment's informer is
 * reached.
 */
package com.dordeno.jallarix.vivaiap.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One pay channel (Google Play, WeChat, Alipay). pay() starts a payment; the channel ends it with
 * sendMessage, which hands the result to the informer of that payment on the main thread, once.
 */
public abstract class PayClient {
    private final String platform;
    private InformerPayResult informer;
    private String resId;

    public PayClient(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    protected abstract void doPay(Activity activity, PayParam payParam);

    public boolean isSupportPay() {
        return true;
    }

    public void release() {
    }

    public void pay(Context context, PayParam payParam, InformerPayResult informer) {
        synchronized (this) {
            this.informer = informer;
            this.resId = payParam.getResId();
        }
        if (!(context instanceof Activity)) {
            sendMessage(context, false, -1, "a payment needs an activity");
            return;
        }
        doPay((Activity) context, payParam);
    }

    protected void sendMessage(Context context, boolean success, int code, String message) {
        sendMessage(context, success, code, message, null);
    }

    protected void sendMessage(Context context, boolean success, int code, String message, String data) {
        String goodsId;
        synchronized (this) {
            // The goods id comes from the latest pay call, not from the subclass.
            goodsId = resId;
        }
        deliver(new PayResult(success, code, goodsId, message), data);
    }

    protected void sendMessage(Context context, PayResult result) {
        deliver(result, null);
    }

    private void deliver(PayResult result, String data) {
        final InformerPayResult target;
        synchronized (this) {
            target = informer;
            // Taking the informer out under the lock lets only one of two racing results reach it.
            informer = null;
        }
        if (target == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.onReceiveResult(result, data);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> target.onReceiveResult(result, data));
        }
    }
}
