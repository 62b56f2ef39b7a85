/*
 * Keeps one pay channel's goods and purchases in two ProviderRes lists and routes refreshes and
 * payments through what the subclass's IapProvider supplies. The coffer is built lazily on the
 * first getCofferMessage call; its receivers overwrite the lists and then tell the warehouse
 * reporter, so isValid judges whatever the latest purchase refresh stored. pay looks up the pay
 * client on each call and wraps the informer so the payment reporter hears every result first.
 */
package com.dordeno.jallarix.vivaiap.dispatcher;

import android.content.Context;

import com.dordeno.jallarix.vivaiap.base.CofferMessage;
import com.dordeno.jallarix.vivaiap.base.entity.Res;
import com.dordeno.jallarix.vivaiap.coffer.CofferDispatcher;
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.jallarix.vivaiap.payment.PayClient;
import com.dordeno.jallarix.vivaiap.payment.PayClientProvider;
import com.dordeno.jallarix.vivaiap.payment.PayParam;
import com.dordeno.jallarix.vivaiap.payment.PayResult;
import com.dordeno.jallarix.vivaiap.payment.PaymentReporter;
import com.dordeno.jallarix.vivaiap.warehouse.Appraiser;
import com.dordeno.jallarix.vivaiap.warehouse.ProviderRes;
import com.dordeno.jallarix.vivaiap.warehouse.WarehouseReporter;

/**
 * Holds one pay channel's goods and purchases (refreshed through its coffer) and starts its
 * payments through the channel's pay clients.
 */
public abstract class IapDispatcher<T extends Res, R extends Res> {
    /**
     * Long-lived lists handed out by the getters; refreshes replace their contents, not the
     * objects, so references callers hold stay current.
     */
    private final ProviderRes<T> providerGoods = new ProviderRes<>();
    private final ProviderRes<R> providerPurchase = new ProviderRes<>();
    /**
     * Null until the first getCofferMessage call, then kept for the dispatcher's lifetime.
     */
    private CofferDispatcher<T, R> coffer;

    protected abstract IapProvider<T, R> getIapProvider();

    public ProviderRes<T> getProviderGoods() {
        return providerGoods;
    }

    public ProviderRes<R> getProviderPurchase() {
        return providerPurchase;
    }

    /**
     * Synchronized so concurrent first calls build only one coffer.
     */
    public synchronized CofferMessage getCofferMessage() {
        if (coffer == null) {
            // The provider is read once here; what getIapProvider returns later does not reach the
            // coffer.
            IapProvider<T, R> provider = getIapProvider();
            // May be null; the receivers then only store the lists.
            WarehouseReporter warehouse = provider.getWarehouseReporter();
            coffer = new CofferDispatcher.Builder<T, R>()
                    .setRequesterGoods(provider.getRequesterGoods())
                    .setRequesterPurchase(provider.getRequesterPurchase())
                    .setReporter(provider.getCofferReporter())
                    .setReceiverUpdateGoods(list -> {
                        // The contents are replaced before the warehouse is told, so its listener
                        // reads the new goods.
                        providerGoods.setAll(list);
                        if (warehouse != null) warehouse.onGoodsReload();
                    })
                    .setReceiverPurchase(list -> {
                        providerPurchase.setAll(list);
                        if (warehouse != null) warehouse.onPurchaseReload();
                    })
                    .build();
        }
        return coffer.getCofferMessage();
    }

    /** True when the appraiser finds a valid purchase held for the key. */
    public boolean isValid(String key) {
        // False when the provider gives no appraiser, whatever purchases are held.
        Appraiser<R> appraiser = getIapProvider().getAppraiser();
        return appraiser != null && appraiser.appraiseValid(providerPurchase, key);
    }

    public boolean isSupportPay(String channel) {
        PayClientProvider clients = getIapProvider().getPayClientProvider();
        // A missing client provider and an unknown channel both give false.
        PayClient client = clients != null ? clients.getClient(channel) : null;
        return client != null && client.isSupportPay();
    }

    /**
     * Starts a payment with the pay client the param's client key names; the channel's payment
     * reporter hears the result before the informer.
     */
    public void pay(Context context, PayParam payParam, InformerPayResult informer) {
        PayClientProvider clients = getIapProvider().getPayClientProvider();
        PayClient client = clients != null ? clients.getClient(payParam.getClientKey()) : null;
        PaymentReporter reporter = getIapProvider().getPaymentReporter();
        if (client == null) {
            // Takes the same path as a real result: reporter first, then the informer with no
            // extra JSON; code -1 marks the missing client.
            PayResult result = new PayResult(false, -1, payParam.getResId(), "no pay client for " + payParam.getClientKey());
            if (reporter != null) reporter.onPayResult(result);
            informer.onReceiveResult(result, null);
            return;
        }
        // The wrapper forwards extra data and the replace-sku id to the caller's informer, so the
        // client reads them as if it held that informer.
        client.pay(context, payParam, new InformerPayResult() {
            @Override
            public void onReceiveResult(PayResult payResult, String extraJsonStr) {
                if (reporter != null) reporter.onPayResult(payResult);
                informer.onReceiveResult(payResult, extraJsonStr);
            }

            @Override
            public org.json.JSONObject getExtraData() {
                return informer.getExtraData();
            }

            @Override
            public String getReplaceSkuId() {
                return informer.getReplaceSkuId();
            }
        });
    }
}
