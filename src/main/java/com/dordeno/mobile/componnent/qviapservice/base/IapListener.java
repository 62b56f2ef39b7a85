package com.dordeno.mobile.componnent.qviapservice.base;

/**
 * Hears the billing client: responses, pay results, and reloads of the goods list and of the
 * user's purchases.
 */
public interface IapListener {
    void onResponse(int code, boolean success, String message);

    void onPayResult(int code, boolean success, String purchaseToken, String orderId);

    void onGoodsReload();

    void onPurchaseReload();
}
