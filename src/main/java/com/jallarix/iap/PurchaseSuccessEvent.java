package com.jallarix.iap;

/**
 * Posted on the EventBus when a payment on the paywall succeeded.
 */
public class PurchaseSuccessEvent {
}
