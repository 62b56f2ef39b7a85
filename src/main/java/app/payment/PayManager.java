/*
 * Base for a payment manager whose subclasses supply a pay client, a dispatcher and two requesters
 * through factory methods. The getters create each one on first use and reuse it afterwards.
 * Because the cache test is for null, a factory that returns null is called again on the next
 * request. None of this caching is synchronized.
 */
package app.payment;

import android.content.Context;

import billing.GoodsInfo;
import billing.ProviderPurchase;
import billing.PurchaseInfo;

import com.dordeno.jallarix.vivaiap.coffer.RequesterRes;
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.jallarix.vivaiap.payment.PayClientProvider;

public abstract class PayManager {

    /**
     * Cached result of createPurchaseRequester, handed out by getPurchaseRequester.
     */
    private RequesterRes<GoodsInfo> handler;

    private RequesterRes<ProviderPurchase> productRequester;

    private PayDispatcher payDispatcher;

    private PayClientProvider payClient;

    protected abstract PayClientProvider createPayClient();

    private PayDispatcher getDispatcher() {

        if (payDispatcher == null) {
            payDispatcher = createDispatcher();
        }
        return payDispatcher;

    }

    protected abstract PayDispatcher createDispatcher();

    public PayClientProvider getPayClient() {

        if (payClient != null) {
            return payClient;
        }
        // Assigns and returns in one expression, so later calls take the cached branch above.
        return payClient = createPayClient();

    }

    public RequesterRes<ProviderPurchase> getProductRequester() {

        if (productRequester != null) {
            return productRequester;
        }
        return productRequester = createProductRequester();

    }

    public RequesterRes<GoodsInfo> getPurchaseRequester() {

        if (handler != null) {
            return handler;
        }
        return handler = createPurchaseRequester();

    }

    protected abstract RequesterRes<ProviderPurchase> createProductRequester();

    protected abstract RequesterRes<GoodsInfo> createPurchaseRequester();

    public void pay(Context context, String sku, String payload, InformerPayResult informer,
                    PurchaseInfo pi) {

        PayDispatcher dispatcher = getDispatcher();
        // With a null dispatcher, pay is a silent no-op and the informer is never called.
        if (dispatcher != null) {
            dispatcher.dispatch(context, sku, payload, informer, pi);
        }

    }

}
