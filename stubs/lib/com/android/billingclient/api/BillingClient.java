/* Stand-in for Google Play Billing (com.android.billingclient): not the real SDK. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the in-process {@link StandInStore} instead of Google Play. It lists every product it is
 * asked for, starts purchase flows, and a flow ends with no purchase unless a test's own call
 * ({@link StandInStore#setPurchasedForTest}) has put that product in the store's owned list.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
        public static final String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
        public static final String PRODUCT_DETAILS = "fff";
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int state = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored in this stub, so a null one still builds, unlike Play Billing, whose
     * builder throws when no valid context is given.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return state;
    }

    /** Connects to the in-process store; the listener hears the result on the main thread. */
    public void startConnection(BillingClientStateListener stateListener) {
        // In this stub setup always ends OK on the next main-looper turn and
        // onBillingServiceDisconnected is never called, unlike Play Billing, where setup can fail
        // and a live connection can drop.
        state = ConnectionState.CONNECTING;
        main.post(() -> {
            state = ConnectionState.CONNECTED;
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "");
        // Only these three feature strings answer OK in this stub, unlike Play Billing, which also
        // knows other feature types.
        boolean known = FeatureType.SUBSCRIPTIONS.equals(feature) || FeatureType.SUBSCRIPTIONS_UPDATE.equals(feature)
                || FeatureType.PRODUCT_DETAILS.equals(feature);
        return BillingResult.of(known ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    private BillingResult check() {
        return isReady() ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
    }

    /**
     * Starts the purchase flow. The flow's end reaches the PurchasesUpdatedListener on the main
     * thread: OK with the purchases only when every product of the flow is owned in the store
     * (set by a test's own call), otherwise USER_CANCELED with no purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult started = check();
        if (started.getResponseCode() != BillingResponseCode.OK) return started;
        List<String> ids = params.productIds();
        main.post(() -> {
            List<Purchase> bought = StandInStore.ownedFor(ids);
            if (!ids.isEmpty() && bought.size() == ids.size()) {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""), bought);
            } else {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED,
                        "No payment was made"), null);
            }
        });
        return started;
    }

    /**
     * This method and the query, acknowledge and consume methods below call their listener before
     * returning, on the caller's thread, unlike Play Billing, which answers asynchronously after
     * the service replies.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        BillingResult r = check();
        if (r.getResponseCode() != BillingResponseCode.OK) { l.onSkuDetailsResponse(r, null); return; }
        List<SkuDetails> list = new ArrayList<>();
        for (String id : params.getSkusList()) list.add(StandInStore.skuDetails(id, params.getSkuType()));
        l.onSkuDetailsResponse(r, list);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        BillingResult r = check();
        if (r.getResponseCode() != BillingResponseCode.OK) { l.onProductDetailsResponse(r, new ArrayList<>()); return; }
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.getProductList()) {
            list.add(StandInStore.productDetails(p.getProductId(), p.getProductType()));
        }
        l.onProductDetailsResponse(r, list);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        BillingResult r = check();
        List<Purchase> owned = r.getResponseCode() == BillingResponseCode.OK ? StandInStore.owned(skuType) : new ArrayList<>();
        StandInStore.awaitHeld(skuType);
        l.onQueryPurchasesResponse(r, owned);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {
        BillingResult r = check();
        l.onPurchaseHistoryResponse(r, r.getResponseCode() == BillingResponseCode.OK
                ? StandInStore.history(skuType) : null);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        BillingResult r = check();
        if (r.getResponseCode() == BillingResponseCode.OK) {
            r = BillingResult.of(StandInStore.acknowledge(params.getPurchaseToken())
                    ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, "");
        }
        l.onAcknowledgePurchaseResponse(r);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        BillingResult r = check();
        if (r.getResponseCode() == BillingResponseCode.OK) {
            r = BillingResult.of(StandInStore.consume(params.getPurchaseToken())
                    ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, "");
        }
        l.onConsumeResponse(r, params.getPurchaseToken());
    }
}
