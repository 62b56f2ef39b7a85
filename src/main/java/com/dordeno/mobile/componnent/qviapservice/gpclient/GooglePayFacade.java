/*
 * Static entry point that forwards every call to one shared GooglePayModule, recreating it if the
 * field is null. getPurchaseRequester hands back the module's product requester, typed for
 * ProviderPurchase, and getProductRequester hands back the module's purchase requester, typed for
 * GoodsInfo. pay is passed straight to the module.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient;

import android.content.Context;

import com.dordeno.jallarix.vivaiap.coffer.RequesterRes;
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.jallarix.vivaiap.payment.PayClientProvider;

import app.payment.PayManager;

import billing.GoodsInfo;
import billing.ProviderPurchase;
import billing.PurchaseInfo;

final class GooglePayFacade {
    private static PayManager module = new GooglePayModule();

    static PayManager getModule() {
        if (module == null) {
            module = new GooglePayModule();
        }
        return module;
    }

    static PayClientProvider getPayClientProvider() {
        return getModule().getPayClient();
    }

    static RequesterRes<ProviderPurchase> getPurchaseRequester() {
        return getModule().getProductRequester();
    }

    static RequesterRes<GoodsInfo> getProductRequester() {
        return getModule().getPurchaseRequester();
    }

    static void pay(Context context, String userId, String productId, InformerPayResult callback, PurchaseInfo tracingInfo) {
        getModule().pay(context, userId, productId, callback, tracingInfo);
    }
}
