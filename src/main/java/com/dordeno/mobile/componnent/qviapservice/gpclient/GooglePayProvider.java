/*
 * Gives the base IapProvider the Google Play pieces it needs, and turns its callbacks into
 * notifications on PurchaseListenerHub. The goods requester, purchase requester and pay client all
 * come from GooglePayFacade. Pay results, reloads and purchase query responses are forwarded to
 * the hub. Goods results and the per-item update callbacks do nothing. pay and payInternal pass
 * the actual launch to GooglePayFacade.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient;

import android.content.Context;

import com.dordeno.mobile.componnent.qviapservice.base.PurchaseListenerHub;
import com.dordeno.jallarix.vivaiap.base.entity.Res;
import com.dordeno.jallarix.vivaiap.coffer.CofferReporter;
import com.dordeno.jallarix.vivaiap.coffer.RequesterRes;
import com.dordeno.jallarix.vivaiap.coffer.ResponseNote;
import com.dordeno.jallarix.vivaiap.dispatcher.IapProvider;
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.jallarix.vivaiap.payment.PayClientProvider;
import com.dordeno.jallarix.vivaiap.payment.PayResult;
import com.dordeno.jallarix.vivaiap.payment.PaymentReporter;
import com.dordeno.jallarix.vivaiap.warehouse.Appraiser;
import com.dordeno.jallarix.vivaiap.warehouse.WarehouseReporter;

import app.payment.ProductValidator;

import billing.GoodsInfo;
import billing.ProviderPurchase;
import billing.PurchaseInfo;

import java.util.List;

class GooglePayProvider extends IapProvider<GoodsInfo, ProviderPurchase> {

    /**
     * Volatile for the same double-checked locking used by the dispatcher singleton.
     */
    private volatile static GooglePayProvider instance;
    private GooglePayProvider() {

    }

    static GooglePayProvider getInstance() {
        if (instance == null) {
            synchronized (GooglePayProvider.class) {
                if (instance == null) {
                    instance = new GooglePayProvider();
                }
            }
        }
        return instance;
    }

    @Override
    protected RequesterRes<GoodsInfo> getRequesterGoods() {
        return GooglePayFacade.getProductRequester();
    }

    @Override
    protected RequesterRes<ProviderPurchase> getRequesterPurchase() {
        return GooglePayFacade.getPurchaseRequester();
    }

    /**
     * Each call returns a new validator, so no appraisal state carries over between calls.
     */
    @Override
    protected Appraiser<ProviderPurchase> getAppraiser() {
        return new ProductValidator();
    }

    /**
     * The lambda adapts the reporter interface to the static reportPayResult.
     */
    @Override
    protected PaymentReporter getPaymentReporter() {
        return payResult -> reportPayResult(payResult);
    }

    @Override
    protected WarehouseReporter getWarehouseReporter() {
        return new WarehouseReporter() {
            // A goods reload is announced to the hub as a purchase update, not as a goods event.
            @Override
            public void onGoodsReload() {
                PurchaseListenerHub.notifyPurchaseUpdated();
            }

            @Override
            public void onPurchaseReload() {
                PurchaseListenerHub.notifyPurchaseReload();
            }

            @Override
            public void onGoodsUpdate(int code, Res res) {

            }

            @Override
            public void onPurchaseUpdate(int code, Res res) {

            }
        };
    }

    @Override
    protected PayClientProvider getPayClientProvider() {
        return GooglePayFacade.getPayClientProvider();
    }

    @Override
    protected CofferReporter<GoodsInfo, ProviderPurchase> getCofferReporter() {
        return new CofferReporter<GoodsInfo, ProviderPurchase>() {
            // Only the response note reaches the hub; the purchase list passed in is not
            // forwarded.
            @Override
            public void onPurchaseResult(ResponseNote responseNote, List<ProviderPurchase> purchases) {
                PurchaseListenerHub.notifyResponse(responseNote);
            }

            @Override
            public void onGoodsResult(ResponseNote responseNote, List<GoodsInfo> purchases) {

            }
        };
    }

    /**
     * Flattens a PayResult into its code, success flag, message and resource id for the hub.
     */
    private static void reportPayResult(PayResult result) {
        PurchaseListenerHub.notifyPayResult(result.getCode(),
                result.isSuccess(),
                result.getMessage(),
                result.getResId());
    }

    /**
     * Same as payInternal with a null PurchaseInfo, meaning no existing purchase is involved.
     */
    void pay(Context context, String provider, String goodsId, InformerPayResult informer) {
        payInternal(context, provider, goodsId, informer, null);
    }

    void payInternal(Context context, String provider, String goodsId, InformerPayResult informer, PurchaseInfo purchase){
        GooglePayFacade.pay(context, provider, goodsId, informer, purchase);
    }
}
