/* Stand-in for Google Play Billing (com.android.billingclient): not the real SDK. */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in's store, in this process. It lists any product asked for, priced from its catalogue
 * ({@code stubs/lib/com/android/billingclient/products.json}, read from the project root as the
 * backend stand-in reads its data; a product not in it has no price), and owns nothing: a purchase
 * exists only after a test's own call to {@link #setPurchasedForTest}. No app code calls the
 * methods marked "test".
 */
public final class StandInStore {
    private static final String CATALOGUE = "stubs/lib/com/android/billingclient/products.json";
    /** productId -> catalogue entry (price, price_amount_micros, price_currency_code, ...) */
    private static Map<String, JSONObject> catalogue;
    /** productId -> purchase JSON */
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private static final Map<String, String> ownedType = new HashMap<>();
    /** A slow answer a test asked for (see {@link #holdNextAnswerForTest}), or null */
    private static HeldAnswer held;

    private StandInStore() {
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

    /** Test: forget every purchase (and any held answer). */
    public static synchronized void resetForTest() {
        owned.clear();
        ownedType.clear();
        held = null;
    }

    /** Test-only: a store slow to answer one purchase query. */
    public static final class HeldAnswer {
        private final String type;
        /** Counted down once the held query has read the owned purchases. */
        public final CountDownLatch read = new CountDownLatch(1);
        /** The test counts it down to let the answer go. */
        public final CountDownLatch release = new CountDownLatch(1);

        private HeldAnswer(String type) {
            this.type = type;
        }
    }

    /** Test: the next purchase query of this type reads the store at once but answers only when the test releases it. */
    public static synchronized HeldAnswer holdNextAnswerForTest(String type) {
        held = new HeldAnswer(type);
        return held;
    }

    /** Called by a purchase query after it read the store: waits while this answer is the held one. */
    static void awaitHeld(String type) {
        HeldAnswer h;
        synchronized (StandInStore.class) {
            h = held != null && held.type.equals(type) ? held : null;
            if (h != null) held = null;
        }
        if (h == null) return;
        h.read.countDown();
        try {
            // bounded: a test that failed before releasing it leaves no query waiting for good
            h.release.await(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The catalogue's entry for a product, or one with no price. */
    private static JSONObject entry(String productId, String type) throws JSONException {
        if (catalogue == null) catalogue = readCatalogue();
        JSONObject e = catalogue.get(productId);
        return new JSONObject(e == null ? "{}" : e.toString())
                .put("productId", productId)
                .put("type", type)
                .put("price", e == null ? "" : e.optString("price"))
                .put("title", e == null ? productId : e.optString("title", productId))
                .put("description", "");
    }

    private static Map<String, JSONObject> readCatalogue() {
        for (Path p = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); p != null; p = p.getParent()) {
            Path file = p.resolve(CATALOGUE);
            if (!Files.isRegularFile(file)) continue;
            try {
                JSONArray list = new JSONArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                Map<String, JSONObject> map = new HashMap<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject e = list.getJSONObject(i);
                    map.put(e.getString("productId"), e);
                }
                return map;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        throw new IllegalStateException(CATALOGUE + " not found from " + System.getProperty("user.dir"));
    }

    static synchronized SkuDetails skuDetails(String productId, String type) {
        try {
            return new SkuDetails(entry(productId, type).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized ProductDetails productDetails(String productId, String type) {
        JSONObject e;
        try {
            e = entry(productId, type);
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        String price = e.optString("price");
        long micros = e.optLong("price_amount_micros");
        String currency = e.optString("price_currency_code");
        String title = e.optString("title");
        if (BillingClient.ProductType.SUBS.equals(type)) {
            List<ProductDetails.PricingPhase> phases = Collections.singletonList(
                    new ProductDetails.PricingPhase(price, micros, currency, e.optString("subscriptionPeriod")));
            List<ProductDetails.SubscriptionOfferDetails> offers = Collections.singletonList(
                    new ProductDetails.SubscriptionOfferDetails(productId, "offer-" + productId,
                            new ProductDetails.PricingPhases(phases)));
            return new ProductDetails(productId, type, title, "", null, offers);
        }
        return new ProductDetails(productId, type, title, "",
                new ProductDetails.OneTimePurchaseOfferDetails(price, micros, currency), null);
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
