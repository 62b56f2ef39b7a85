/* Stand-in for Google Play Billing (com.android.billingclient): not the real SDK. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's store, in this process. It lists any product asked for (with a price only where
 * one was set on it) and owns nothing: a purchase exists only after a test's own call to
 * {@link #setPurchasedForTest}. No app code calls the methods marked "test".
 */
public final class StandInStore {
    private static final Map<String, String> prices = new HashMap<>();
    /** productId -> purchase JSON */
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private static final Map<String, String> ownedType = new HashMap<>();

    private StandInStore() {
    }

    /** Test: the price the store lists for a product. */
    public static synchronized void setPriceForTest(String productId, String formattedPrice) {
        prices.put(productId, formattedPrice);
    }

    /** Test: the store owns a purchase of this product for the user (type "subs" or "inapp"). */
    public static synchronized void setPurchasedForTest(String productId, String type) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.standin-" + productId)
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "token-" + productId)
                    .put("acknowledged", false)
                    .put("autoRenewing", BillingClient.SkuType.SUBS.equals(type));
            owned.put(productId, json);
            ownedType.put(productId, type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test: forget every price and purchase. */
    public static synchronized void resetForTest() {
        prices.clear();
        owned.clear();
        ownedType.clear();
    }

    static synchronized SkuDetails skuDetails(String productId, String type) {
        try {
            String price = prices.containsKey(productId) ? prices.get(productId) : "";
            return new SkuDetails(new JSONObject()
                    .put("productId", productId)
                    .put("type", type)
                    .put("price", price)
                    .put("title", productId)
                    .put("description", "")
                    .toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized ProductDetails productDetails(String productId, String type) {
        String price = prices.containsKey(productId) ? prices.get(productId) : "";
        if (BillingClient.ProductType.SUBS.equals(type)) {
            List<ProductDetails.PricingPhase> phases = Collections.singletonList(
                    new ProductDetails.PricingPhase(price, 0L, "", ""));
            List<ProductDetails.SubscriptionOfferDetails> offers = Collections.singletonList(
                    new ProductDetails.SubscriptionOfferDetails(productId, "offer-" + productId,
                            new ProductDetails.PricingPhases(phases)));
            return new ProductDetails(productId, type, productId, "", null, offers);
        }
        return new ProductDetails(productId, type, productId, "",
                new ProductDetails.OneTimePurchaseOfferDetails(price, 0L, ""), null);
    }

    private static Purchase toPurchase(JSONObject json) {
        try {
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized List<Purchase> ownedFor(List<String> productIds) {
        List<Purchase> list = new ArrayList<>();
        for (String id : productIds) {
            JSONObject json = owned.get(id);
            if (json != null) list.add(toPurchase(json));
        }
        return list;
    }

    static synchronized List<Purchase> owned(String type) {
        List<Purchase> list = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : owned.entrySet()) {
            if (type == null || type.equals(ownedType.get(e.getKey()))) list.add(toPurchase(e.getValue()));
        }
        return list;
    }

    static synchronized List<PurchaseHistoryRecord> history(String type) {
        List<PurchaseHistoryRecord> list = new ArrayList<>();
        for (Purchase p : owned(type)) {
            try {
                list.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    static synchronized boolean acknowledge(String token) {
        for (JSONObject json : owned.values()) {
            if (json.optString("purchaseToken").equals(token)) {
                try {
                    json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    static synchronized boolean consume(String token) {
        for (Map.Entry<String, JSONObject> e : owned.entrySet()) {
            if (e.getValue().optString("purchaseToken").equals(token)) {
                ownedType.remove(e.getKey());
                owned.remove(e.getKey());
                return true;
            }
        }
        return false;
    }
}
