package com.dordeno.jallarix.vivaiap.warehouse;

import com.dordeno.jallarix.vivaiap.base.entity.Res;

/**
 * Hears when the held goods or purchases were reloaded or one of them changed.
 */
public interface WarehouseReporter {
    void onGoodsReload();

    void onPurchaseReload();

    void onGoodsUpdate(int code, Res res);

    void onPurchaseUpdate(int code, Res res);
}
