/*
 * Callbacks for purchase results, pay results per product, and purchase update and reload signals.
 */
package com.dordeno.mobile.componnent.qviapservice.base;

public interface PurchaseListener {
    void onPurchaseResult(int code, boolean success, String message);

    void onPayResult(int code, boolean success, String message, String productId);

    void onPurchaseUpdated();

    void onPurchaseReload();
}
