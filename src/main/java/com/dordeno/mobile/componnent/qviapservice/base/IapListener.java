package com.dordeno.mobile.componnent.qviapservice.base;

/**
 * A PurchaseListener that the billing client (route /iap/router) keeps and tells of pay results and
 * of reloads of the goods list (onPurchaseUpdated) and of the user's purchases (onPurchaseReload).
 */
public interface IapListener extends PurchaseListener {
}
