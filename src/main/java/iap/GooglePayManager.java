/*
 * Singleton over GooglePaymentMgr that holds the store's goods and the user's purchases for the
 * app. initClient stores the PayConfig and reloads both lists once the billing connection is
 * ready, either at once or after a successful connect. reloadGoods also fills skuDetails, which
 * startPay needs before it can pay a goods. startPay and startConsumePay each register a one-shot
 * purchase listener with GooglePaymentMgr before launching the flow. Registered IapListeners hear
 * onPurchaseUpdated after goods reloads, onPurchaseReload after purchase reloads, and onPayResult
 * after startPay flows.
 */
package iap;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.jallarix.vivaiap.payment.PayResult;
import com.dordeno.jallarix.vivaiap.warehouse.ProviderRes;
import com.dordeno.mobile.componnent.qviapservice.base.IapListener;
import com.dordeno.mobile.componnent.qviapservice.base.callback.ConsumeCallback;
import com.dordeno.plugin.payclient.google.GoodsIdsProvider;
import com.dordeno.plugin.payclient.google.GooglePaymentMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import billing.GoodsInfo;
import billing.ProviderPurchase;
import billing.PurchaseType;

/**
 * The app's Google Play client over GooglePaymentMgr: keeps the subscription goods the store lists
 * and the user's purchases, starts payments, and tells its IapListeners when either list is
 * reloaded or a payment ends.
 */
public class GooglePayManager {
    /**
     * The only channel value isGoodsOwned accepts; startPay and startConsumePay reject any other.
     */
    public static final String CHANNEL_GOOGLE = "pay_channel_google";

    private static final GooglePayManager INSTANCE = new GooglePayManager();

    /**
     * Copy-on-write, so a listener that registers or unregisters while a billing callback is
     * notifying does not break the loop.
     */
    private final List<IapListener> listeners = new CopyOnWriteArrayList<>();
    private final ProviderRes<GoodsInfo> goods = new ProviderRes<>();
    private final ProviderRes<ProviderPurchase> purchases = new ProviderRes<>();
    /**
     * Store details by goods id, filled by toGoods from every successful goods query reloadGoods
     * asks; startPay can pay only goods found here.
     */
    private final Map<String, SkuDetails> skuDetails = new ConcurrentHashMap<>();
    /**
     * Null until initClient; reloadGoods then queries with null id lists.
     */
    private PayConfig config;
    /** Purchase queries asked, and the newest one whose answer was applied: an older answer arriving later is stale. */
    private final AtomicInteger purchaseQueries = new AtomicInteger();
    private int appliedPurchaseQuery;

    private GooglePayManager() {
    }

    public static GooglePayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before reloadGoods can use real goods ids. The connection listener from the
     * config, which may be null, is wrapped so the lists reload only on a successful connect.
     */
    public void initClient(PayConfig config) {
        this.config = config;
        final GooglePaymentMgr.ConnectionListener outer = config.getConnectionListener();
        if (GooglePaymentMgr.getInstance().isReady()) {
            // the billing connection is up already (GooglePaymentMgr keeps one per process)
            reloadGoods();
            reloadPurchases();
            return;
        }
        GooglePaymentMgr.getInstance().init(config.getContext(), false, config.getGoodsIdsProvider(),
                new GooglePaymentMgr.ConnectionListener() {
                    @Override
                    public void onStartConnecting() {
                        if (outer != null) outer.onStartConnecting();
                    }

                    @Override
                    public void onConnected(boolean success, String message) {
                        if (outer != null) outer.onConnected(success, message);
                        // The outer listener hears the result before the reloads start.
                        if (success) {
                            reloadGoods();
                            reloadPurchases();
                        }
                    }

                    @Override
                    public void onDisconnected() {
                        if (outer != null) outer.onDisconnected();
                    }
                });
    }

    public boolean isClientReady() {
        return GooglePaymentMgr.getInstance().isReady();
    }

    /** True when the channel can take a payment now. */
    public boolean isGoodsOwned(String channel) {
        // A null or different channel gives false even with a ready client.
        return CHANNEL_GOOGLE.equals(channel) && isClientReady();
    }

    /** True when the user holds a valid purchase of this goods id. */
    public boolean isGoodsConsumed(String goodsId) {
        // A purchase of several goods yields one record per goods id, so any of them matches; a
        // null goodsId never matches.
        for (ProviderPurchase p : purchases.getAll()) {
            if (p.isValid() && goodsId != null && goodsId.equals(p.getId())) {
                return true;
            }
        }
        return false;
    }

    public void registerListener(IapListener listener) {
        // Null and already-registered listeners are ignored, so each listener hears each event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(IapListener listener) {
        listeners.remove(listener);
    }

    public ProviderRes<GoodsInfo> getGoodsInfo() {
        // The same ProviderRes that reloads write into, so holders see later reloads.
        return goods;
    }

    public ProviderRes<ProviderPurchase> getPurchaseRecords() {
        return purchases;
    }

    /** Reads the user's purchases from the store again (the restore path), then tells the listeners. */
    public void release() {
        reloadPurchases();
    }

    /**
     * Asks the store for the subscription goods and the pay-per-use goods again; listeners hear
     * onPurchaseUpdated. A failed subscription query leaves the list as it was.
     */
    public void reloadGoods() {
        GoodsIdsProvider ids = config != null ? config.getGoodsIdsProvider() : null;
        List<String> subIds = ids != null ? ids.getSubGoodsIds() : null;
        List<String> consumeIds = ids != null ? ids.getConsumeGoodsIds() : null;
        GooglePaymentMgr.getInstance().queryGoods(BillingClient.SkuType.SUBS, subIds, (result, list) -> {
            List<GoodsInfo> infos = toGoods(result, list);
            // A failed subscription query skips the pay-per-use query: publishGoods(null) keeps
            // the old list but still notifies. With no pay-per-use ids, the subscriptions are
            // published alone.
            if (infos == null || consumeIds == null || consumeIds.isEmpty()) {
                publishGoods(infos);
                return;
            }
            GooglePaymentMgr.getInstance().queryGoods(BillingClient.SkuType.INAPP, consumeIds, (inappResult, inappList) -> {
                List<GoodsInfo> inapp = toGoods(inappResult, inappList);
                // If only the pay-per-use query fails, the subscriptions are still published
                // without those goods.
                if (inapp != null) {
                    infos.addAll(inapp);
                }
                publishGoods(infos);
            });
        });
    }

    /** The store's details as goods, or null when the query failed. */
    private List<GoodsInfo> toGoods(BillingResult result, List<SkuDetails> list) {
        // Any response code other than OK, or a null list, gives null, which publishGoods takes as
        // "keep the current list".
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            return null;
        }
        List<GoodsInfo> infos = new ArrayList<>();
        for (SkuDetails d : list) {
            // Caching here is what lets startPay find the goods later.
            skuDetails.put(d.getSku(), d);
            GoodsInfo info = new GoodsInfo(d.getSku());
            info.setProductType(d.getType());
            info.setName(d.getTitle());
            info.setDescription(d.getDescription());
            info.setPrice(d.getPrice());
            info.setPriceMicros(d.getPriceAmountMicros());
            info.setCurrencyCode(d.getPriceCurrencyCode());
            info.setSubscriptionPeriod(d.getSubscriptionPeriod());
            infos.add(info);
        }
        return infos;
    }

    private void publishGoods(List<GoodsInfo> infos) {
        if (infos != null) {
            goods.setAll(infos);
        }
        // Listeners are notified even when the list was kept.
        for (IapListener l : listeners) {
            l.onPurchaseUpdated();
        }
    }

    private void reloadPurchases() {
        // Without a connection, nothing is asked and no listener hears onPurchaseReload.
        if (!isClientReady()) {
            return;
        }
        // Example: queries 1 and 2 are asked; 2 answers first and sets appliedPurchaseQuery to 2.
        // Query 1's later answer fails the check 1 > 2, so it is not applied, but listeners are
        // still told.
        final int query = purchaseQueries.incrementAndGet();
        GooglePaymentMgr.getInstance().queryPurchase((PurchasesUpdatedListener) (result, list) -> {
            // A response code other than OK also leaves the records as they were; listeners are
            // notified either way.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && query > appliedPurchaseQuery) {
                appliedPurchaseQuery = query;
                List<ProviderPurchase> records = new ArrayList<>();
                if (list != null) {
                    for (Purchase p : list) {
                        for (String sku : p.getSkus()) {
                            // Every record is TYPE_VIP. Its second argument is whether the store
                            // reports the purchase as PURCHASED, so a pending purchase gives
                            // false.
                            ProviderPurchase record = new ProviderPurchase(sku,
                                    p.getPurchaseState() == Purchase.PurchaseState.PURCHASED, PurchaseType.TYPE_VIP);
                            record.setPurchaseToken(p.getPurchaseToken());
                            record.setOrderId(p.getOrderId());
                            record.setPurchaseTime(p.getPurchaseTime());
                            record.setAutoRenew(p.isAutoRenewing());
                            record.setAcknowledged(p.isAcknowledged());
                            records.add(record);
                        }
                    }
                }
                // An OK answer with no purchases passes an empty list.
                purchases.setAll(records);
            }
            for (IapListener l : listeners) {
                l.onPurchaseReload();
            }
        });
    }

    /**
     * Starts the store's purchase flow for goodsId. The informer gets the result, with the
     * purchases as a JSON array of {originalJson, signature}; the listeners get onPayResult and
     * then a purchase reload.
     */
    public void startPay(Context context, String channel, String goodsId, InformerPayResult informer) {
        // These early failures reach only the informer, with null purchase JSON; the listeners are
        // not told and nothing is reloaded.
        if (!isGoodsOwned(channel)) {
            informer.onReceiveResult(new PayResult(false, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                    goodsId, "pay channel not ready"), null);
            return;
        }
        SkuDetails sku = skuDetails.get(goodsId);
        // The goods must have come through reloadGoods, and the purchase flow needs an Activity.
        if (sku == null || !(context instanceof Activity)) {
            informer.onReceiveResult(new PayResult(false, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                    goodsId, "goods not loaded"), null);
            return;
        }
        // Registered before pay so the flow's result is caught; the listener removes itself on its
        // first call, so one flow is handled once.
        GooglePaymentMgr.getInstance().registerPurchaseListener((result, list) -> {
            GooglePaymentMgr.getInstance().unregisterPurchaseListener();
            onPurchaseFlowEnd(goodsId, informer, result, list);
        });
        GooglePaymentMgr.getInstance().pay((Activity) context, sku, true, false,
                null, -1, true, null, false);
    }

    /**
     * Every purchase in the list goes into the JSON, not only goodsId's. Success needs response
     * code OK and a PURCHASED purchase that includes goodsId. Example: OK with only a pending
     * purchase gives success false, and the listeners get a null token and a null order id.
     */
    private void onPurchaseFlowEnd(String goodsId, InformerPayResult informer, BillingResult result, List<Purchase> list) {
        Purchase bought = null;
        JSONArray json = new JSONArray();
        if (list != null) {
            for (Purchase p : list) {
                try {
                    json.put(new JSONObject().put("originalJson", p.getOriginalJson()).put("signature", p.getSignature()));
                } catch (JSONException ignored) {
                }
                // When several purchases match, the last one wins.
                if (p.getSkus().contains(goodsId) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    bought = p;
                }
            }
        }
        boolean success = result.getResponseCode() == BillingClient.BillingResponseCode.OK && bought != null;
        informer.onReceiveResult(new PayResult(success, result.getResponseCode(), goodsId, result.getDebugMessage()),
                json.toString());
        for (IapListener l : listeners) {
            l.onPayResult(result.getResponseCode(), success,
                    bought != null ? bought.getPurchaseToken() : null, bought != null ? bought.getOrderId() : null);
        }
        // Runs after every flow end, cancelled or failed ones too, so the records follow the
        // store.
        reloadPurchases();
    }

    /**
     * Buys one consumable goods and consumes it: asks the store for its details, starts the
     * purchase flow and, when the store reports the goods bought, consumes the purchase. The
     * callback hears success only after the store confirmed the consumption.
     */
    public void startConsumePay(Context context, String channel, String goodsId, ConsumeCallback callback) {
        if (!isGoodsOwned(channel)) {
            endConsume(callback, false, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "pay channel not ready");
            return;
        }
        if (!(context instanceof Activity)) {
            endConsume(callback, false, BillingClient.BillingResponseCode.DEVELOPER_ERROR, "no activity");
            return;
        }
        // Asks fresh details for this one goods rather than using skuDetails, and does not add
        // them to it.
        GooglePaymentMgr.getInstance().queryGoods(BillingClient.SkuType.INAPP, Collections.singletonList(goodsId), (result, list) -> {
            SkuDetails sku = null;
            if (list != null) {
                for (SkuDetails d : list) {
                    if (goodsId.equals(d.getSku())) sku = d;
                }
            }
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || sku == null) {
                endConsume(callback, false, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "goods not loaded");
                return;
            }
            // Here purchases is the callback's list and shadows the field.
            GooglePaymentMgr.getInstance().registerPurchaseListener((payResult, purchases) -> {
                GooglePaymentMgr.getInstance().unregisterPurchaseListener();
                Purchase bought = null;
                if (purchases != null) {
                    for (Purchase p : purchases) {
                        if (p.getSkus().contains(goodsId) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            bought = p;
                        }
                    }
                }
                // A cancelled or failed flow ends with the store's own code and debug message.
                if (payResult.getResponseCode() != BillingClient.BillingResponseCode.OK || bought == null) {
                    endConsume(callback, false, payResult.getResponseCode(), payResult.getDebugMessage());
                    return;
                }
                GooglePaymentMgr.getInstance().consumeSinglePurchase(bought.getPurchaseToken(),
                        new GooglePaymentMgr.ConsumePurchaseListener() {
                            @Override
                            public void onConsumePurchaseResult(int responseCode, String token) {
                                // Success depends only on the consume response; the message is
                                // empty.
                                endConsume(callback, responseCode == BillingClient.BillingResponseCode.OK, responseCode, "");
                            }

                            @Override
                            public void onConsumePurchaseFinish() {
                            }
                        });
            });
            GooglePaymentMgr.getInstance().pay((Activity) context, sku, false, true,
                    null, -1, false, null, false);
        });
    }

    /**
     * A null callback is skipped; otherwise onResult always comes before onFinish, and a null
     * message becomes "".
     */
    private static void endConsume(ConsumeCallback callback, boolean success, int code, String message) {
        if (callback == null) return;
        callback.onResult(success, code, message == null ? "" : message);
        callback.onFinish();
    }
}
