/*
 * Drives one Google Play purchase from launch to completion, and answers ownership questions from
 * the purchases the base dispatcher has cached. startPay hands the purchase to the provider
 * singleton along with a PayResultCallback. That callback later routes the result through
 * handleResult into handlePayResult. There the result goes to the listener, the matching purchase
 * is rebuilt from the JSON string that came with the result, and the listener's Boolean verdict
 * decides whether the purchase token is consumed. hasGoodsPurchase and hasVipPurchase scan
 * getProviderPurchase for valid entries of one PurchaseType.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleEmitter;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.dordeno.plugin.payclient.google.GooglePaymentMgr;
import com.dordeno.jallarix.vivaiap.dispatcher.IapDispatcher;
import com.dordeno.jallarix.vivaiap.dispatcher.IapProvider;
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.jallarix.vivaiap.payment.PayResult;

import app.payment.FlowConsumeListener;

import billing.GoodsInfo;
import billing.ProviderPurchase;
import billing.PurchaseInfo;
import billing.PurchaseType;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GooglePayDispatcher extends IapDispatcher<GoodsInfo, ProviderPurchase> {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static GooglePayDispatcher instance;
    private GooglePayDispatcher() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static GooglePayDispatcher getInstance() {
        if (instance == null) {
            synchronized (GooglePayDispatcher.class) {
                if (instance == null) {
                    instance = new GooglePayDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * The channel string is fixed, and the outcome arrives later through
     * PayResultCallback.onReceiveResult rather than from this call.
     */
    public void startPay(Context context, String productId, FlowConsumeListener callback) {
        GooglePayProvider.getInstance().pay(context, "pay_channel_google", productId, new PayResultCallback(this, callback, productId));
    }

    @Override
    protected IapProvider<GoodsInfo, ProviderPurchase> getIapProvider() {
        return GooglePayProvider.getInstance();
    }

    /**
     * There are three paths, and on each one the listener gets onComplete or onError once the
     * Single from onPayResult settles. A failed result is forwarded with no purchase data. A
     * success with no matching purchase is reported as a failure with code -888. Otherwise the
     * purchase JSON and signature are passed on, and the verdict flows into consumeAfterVerify.
     */
    private void handlePayResult(FlowConsumeListener callback, String productId, PayResult payResult, String replaceSkuId) {
        if (!payResult.isSuccess()) {
            callback.onPayResult(payResult.isSuccess(), payResult.getCode(), payResult.getMessage(), null, null)
                    .subscribe(new SingleObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(Boolean success) {
                            callback.onComplete();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            callback.onError(throwable);
                        }
                    });
            return;
        }

        // The purchase is rebuilt from the string delivered with the result, not queried again, so
        // a product missing from that string counts as an empty order.
        Purchase purchaseItem = findPurchase(productId, replaceSkuId);
        if (purchaseItem == null) {
            callback.onPayResult(false, -888, "empty purchase order", null, null)
                    .subscribe(new SingleObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(Boolean success) {
                            callback.onComplete();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            callback.onError(throwable);
                        }
                    });
            return;
        }

        callback.onPayResult(payResult.isSuccess(), payResult.getCode(), payResult.getMessage(), purchaseItem.getOriginalJson(), purchaseItem.getSignature())
                .flatMap(success -> consumeAfterVerify(purchaseItem, callback, success))
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });
    }

    /**
     * Parses replaceSkuId as a JSON array of objects with originalJson and signature fields, and
     * returns the first purchase whose first SKU equals productId. For example, entries for SKUs a
     * and b with productId b return the second entry. Malformed JSON or a purchase without SKUs
     * throws; the exception is printed and the method returns null, the same as when nothing
     * matches.
     */
    private Purchase findPurchase(String productId, String replaceSkuId) {
        try {
            JSONArray jsonArray = new JSONArray(replaceSkuId) ;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i) ;
                String originalJson = object.optString("originalJson") ;
                String signature = object.optString("signature") ;
                Purchase purchase = new Purchase(originalJson, signature) ;
                if (TextUtils.equals(purchase.getSkus().get(0), productId)) {
                    return purchase ;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null ;
    }

    /**
     * Wraps the consume step in a Single so it can follow the listener's verdict inside flatMap.
     */
    private Single consumeAfterVerify(Purchase purchase,
                                               FlowConsumeListener callback,
                                               Boolean serverSuccess) throws Exception {
        return Single.create(emitter -> consumePurchase(serverSuccess, purchase, callback, emitter));
    }

    // Consumes the purchase only after the server accepted it; the emitter is never signalled
    private void consumePurchase(Boolean serverSuccess,
                                 Purchase purchase,
                                 FlowConsumeListener callback,
                                 SingleEmitter emitter) throws Exception {
        // A false verdict from the listener leaves the purchase unconsumed.
        if (serverSuccess) {
            GooglePaymentMgr.getInstance().consumeSinglePurchase(purchase.getPurchaseToken(), new GooglePaymentMgr.ConsumePurchaseListener() {
                @Override
                public void onConsumePurchaseResult(int errCode, String token) {
                    // The code treats 0 as a successful consume; the listener receives both the
                    // flag and the raw code.
                    callback.onConsumeResult(errCode == 0, errCode, "");
                }

                @Override
                public void onConsumePurchaseFinish() {

                }
            });
        }
    }

    /**
     * Unlike startPay, the caller chooses the provider string and informer, and can pass an
     * existing PurchaseInfo through to the facade.
     */
    public void launchPay(Context context, String provider, String goodsId, InformerPayResult informer, PurchaseInfo purchase) {
        GooglePayProvider.getInstance().payInternal(context, provider, goodsId, informer, purchase);
    }

    /**
     * Goods are refreshed only when none are cached yet; purchases are refreshed unless
     * hasAppraisal is true.
     */
    public void informUpdates(boolean hasAppraisal) {
        if (getProviderGoods().isEmpty()) {
            getCofferMessage().informUpdateGoods();
        }
        if (!hasAppraisal) {
            getCofferMessage().informUpdatePurchase();
        }
    }

    /**
     * Static bridge that lets PayResultCallback reach the private handlePayResult.
     */
    public static void handleResult(GooglePayDispatcher dispatcher, FlowConsumeListener callback, String productId, PayResult result, String replaceSkuId) {
        dispatcher.handlePayResult(callback, productId, result, replaceSkuId);
    }

    /**
     * True only for a valid TYPE_GOODS entry with this exact id; an empty cache gives false.
     */
    public boolean hasGoodsPurchase(String id) {
        List<ProviderPurchase> azure = getProviderPurchase().getAll();
        for (ProviderPurchase surity : azure) {
            if (surity.getType() == PurchaseType.TYPE_GOODS && surity.isValid() && TextUtils.equals(id, surity.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for any valid TYPE_VIP entry, whatever its id.
     */
    public boolean hasVipPurchase() {
        List<ProviderPurchase> azure = getProviderPurchase().getAll();
        for (ProviderPurchase surity : azure) {
            if (surity.getType() == PurchaseType.TYPE_VIP && surity.isValid()) {
                return true;
            }
        }
        return false;
    }

}
