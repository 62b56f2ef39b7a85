package com.dordeno.jallarix.vivaiap.base;

/**
 * Asks a coffer to refresh its goods or its purchases.
 */
public interface CofferMessage {
    void informUpdateGoods();

    void informUpdatePurchase();
}
