/*
 * Supplies the Google implementations that PayManager builds through its factory hooks: a
 * channel-caching client provider, the GooglePayHandler dispatcher, VipPurchaseRequester for
 * ProviderPurchase, and GooglePaymentGoodsRequester for GoodsInfo. Each hook returns a new
 * instance on every call.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient;

import com.dordeno.jallarix.vivaiap.coffer.RequesterRes;
import com.dordeno.jallarix.vivaiap.payment.PayClientProvider;

import app.payment.PayDispatcher;
import app.payment.PayManager;

import billing.GoodsInfo;
import billing.ProviderPurchase;

public class GooglePayModule extends PayManager {

    @Override
    protected PayClientProvider createPayClient() {
        return new GooglePayClientProvider();
    }

    @Override
    protected PayDispatcher createDispatcher() {
        return new GooglePayHandler();
    }

    @Override
    protected RequesterRes<ProviderPurchase> createProductRequester() {
        return new VipPurchaseRequester();
    }

    @Override
    protected RequesterRes<GoodsInfo> createPurchaseRequester() {
        return new GooglePaymentGoodsRequester();
    }

}
