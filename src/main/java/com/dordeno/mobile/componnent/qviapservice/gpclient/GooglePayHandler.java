/*
 * Runs a Google Play purchase. executePay reads the SKU configuration and the optional tracing
 * info, builds a PayParam with extend JSON and account and profile ids, and passes it to
 * GooglePayDispatcher with a wrapping callback. That callback parses the returned purchases and
 * reports an analytics event. On a verified subscription success it saves the matching order for
 * retry, and on failure it drops the cached extend data. It then forwards the original result to
 * the caller. The JSON helpers convert between Purchase objects and objects that hold originalJson
 * and signature.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.dordeno.mobile.componnent.qviapservice.base.IapClientProvider;
import com.dordeno.plugin.payclient.google.GooglePayParamHelper;
import com.dordeno.plugin.payclient.google.GooglePaymentMgr;
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.jallarix.vivaiap.payment.PayParam;
import com.dordeno.jallarix.vivaiap.payment.PayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics.AnalyticsListener;
import app.payment.PayDispatcher;

import billing.PurchaseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GooglePayHandler extends PayDispatcher {
    /**
     * Produces the same originalJson/signature shape that parsePurchases reads back, or null if
     * building the JSON fails.
     */
    private String toPurchaseJson(@NonNull Purchase p) {
        try {
            JSONObject json = new JSONObject();
            json.put("originalJson", p.getOriginalJson());
            json.put("signature", p.getSignature());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    private List<Purchase> parsePurchases(String result) {
        List<Purchase> list = new ArrayList<>();
        // Null or empty input yields an empty list. Malformed JSON stops parsing but keeps the
        // entries already added, because the exception is caught outside the loop.
        if (TextUtils.isEmpty(result)) return list;
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String originalJson = json.optString("originalJson");
                String signature = json.optString("signature");
                list.add(new Purchase(originalJson, signature));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Case-insensitive lookup: "US" gives 2 and "in" gives 4. Null, empty or any unlisted code
     * falls back to 1.
     */
    private static int mapRegionCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) return 1;
        if (countryCode.equalsIgnoreCase("hz")) {
            return 0;
        }
        if (countryCode.equalsIgnoreCase("us")) {
            return 2;
        }
        if (countryCode.equalsIgnoreCase("meast")) {
            return 3;
        }
        if (countryCode.equalsIgnoreCase("in")) {
            return 4;
        } else
            return 1;
    }

    private void reportPayResult(PayResult result, List<Purchase> list) {
        AnalyticsListener iapClient = IapClientProvider.Companion.getLazyInstance().getIapClient();
        if (iapClient == null) return;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Each order id is followed by a comma, so purchases A and B give "A,B," and an empty
            // list gives an empty string.
            for (Purchase info : list) {
                stringBuilder.append(info.getOrderId());
                stringBuilder.append(",");
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("Result", result.isSuccess() ? "success" : "failed");
            map.put("Channel", "Google");
            map.put("PurchaseId", stringBuilder.substring(0, stringBuilder.length()));
            if (!result.isSuccess()) {
                map.put("ErrorCode", result.getCode() + "");
                map.put("ErrorMsg", result.getMessage());
            }
            iapClient.onEvent("Dev_Iap_Pay_Result", map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * callback must be non-null, because its extra data is read before anything else. tracingInfo
     * may be null, and then the defaults apply: retry count 0, currency micros -1, and no receipt
     * or token.
     */
    @Override
    protected void executePay(Context context, String userId, String productId, InformerPayResult callback, PurchaseInfo tracingInfo) {
        List<String> allSkus = new ArrayList<>();
        boolean isSub = false;
        // isSub is set only when the product appears in the configured subscription list. Both
        // lists are merged so that isNewPurchase can be decided below.
        if (GooglePayClient2.getConfig().getSkuConfig() != null) {
            List<String> spuList = GooglePayClient2.getConfig().getSkuConfig().getInAppSkus();
            if (spuList != null && !spuList.isEmpty()) {
                allSkus.addAll(spuList);
            }
            List<String> subsList = GooglePayClient2.getConfig().getSkuConfig().getSubscriptionSkus();
            if (subsList != null && !subsList.isEmpty()) {
                allSkus.addAll(subsList);
                if (subsList.contains(productId)) {
                    isSub = true;
                }
            }
        }
        String receiptData = tracingInfo != null ? tracingInfo.getReceiptData() : null;
        String billing6PurchaseToken = tracingInfo != null ? tracingInfo.getPurchaseToken() : null;
        int retryCount = tracingInfo != null ? tracingInfo.getRetryCount() : 0;
        int currencyMicros = tracingInfo != null ? tracingInfo.getResultCode() : -1;
        // Without tracing info, the extend value comes from the "extend" key of the callback's
        // extra data.
        String extendRequest = callback.getExtraData() != null ? callback.getExtraData().optString("extend") : null;

        if (tracingInfo != null) {
            // The callback's extend value is replaced by the tracing info's own one (or none)
            extendRequest = !TextUtils.isEmpty(tracingInfo.getProductPrice()) ? tracingInfo.getProductPrice() : null;
            try {
                // If the price field is not valid JSON, the exception leaves extendRequest as that
                // raw string without the added keys.
                JSONObject extend = TextUtils.isEmpty(extendRequest) ? new JSONObject() : new JSONObject(extendRequest);
                if (!TextUtils.isEmpty(tracingInfo.getTransactionId())) {
                    extend.put("DUID", tracingInfo.getTransactionId());
                }
                if (!TextUtils.isEmpty(tracingInfo.getCurrency())) {
                    extend.put("From", tracingInfo.getCurrency());
                }
                // Entrance is always written, even when the other two fields are empty.
                extend.put("Entrance", tracingInfo.getEntrance());
                extendRequest = extend.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // True when the product is in neither configured SKU list.
        boolean isNewPurchase = !allSkus.contains(productId);
        boolean isSubscription = tracingInfo != null && tracingInfo.isSubscription();
        // Verification is off only for a configured subscription SKU whose tracing info is null or
        // not marked as a subscription. For example, isSub true with tracingInfo null gives
        // shouldVerify false, while any in-app product gives true.
        boolean shouldVerify = !(isSub && !isSubscription);
        // isSub is reassigned above, so the anonymous callback needs final copies to capture.
        final boolean _shouldVerify = shouldVerify;
        final boolean _isSub = isSub;
        PayParam payParam = GooglePayParamHelper.createPayParam(
                userId, productId, receiptData, billing6PurchaseToken, currencyMicros,
                isNewPurchase, isSub, extendRequest, shouldVerify);
        payParam.getExtra().putBoolean("use_gpbl_v5", GooglePayClient2.isIapDisabled());
        // The retry count from the tracing info is reused as the offer index.
        payParam.getExtra().putInt("selected_offer_index", retryCount);
        if (tracingInfo != null) {
            payParam.getExtra().putBoolean("is_offer_personalized", tracingInfo.isCancelable());
        }
        // Account and profile ids are set only when a device id exists. The profile id is built
        // from the region code, DUID, AFID and PUID, and it is left out when it comes back empty.
        String deviceId = GooglePayClient2.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            payParam.getExtra().putString("obfuscated_account_id", deviceId);
            int regionCode = mapRegionCode(GooglePayClient2.getConfig().getUserInfo().getCountryCode());
            String duid = GooglePayClient2.getConfig().getUserInfo().getDuid();
            String afid = GooglePayClient2.getConfig().getUserInfo().getAfid();
            Long t_puid = GooglePayClient2.getConfig().getPuid();
            String profileId = new PayLimitKeyBuilder(regionCode)
                    .setDuid(duid).setAfid(afid).setAuid(t_puid).buildKey();
            if (!TextUtils.isEmpty(profileId)) {
                payParam.getExtra().putString("obfuscated_profile_id", profileId);
            }
        }

        // Listen for consume results of this purchase
        if (isSubscription) {
            // A new consume listener is registered on every subscription pay call. Any nonzero
            // consume code marks that purchase token in ConsumedTokenStore.
            GooglePaymentMgr.getInstance().registerConsumePurchaseListener(new GooglePaymentMgr.ConsumePurchaseListener() {
                @Override
                public void onConsumePurchaseResult(int code, String PurchaseToken) {
                    if (code != 0) {
                        ConsumedTokenStore.INSTANCE.markConsumed(PurchaseToken);
                    }
                }

                @Override
                public void onConsumePurchaseFinish() {

                }
            });
        }

        // Extend data is cached by product id only for non-subscription products. If payment
        // fails, it is removed again under the result's res id.
        if (!TextUtils.isEmpty(extendRequest) && !isSub) {
            ExtendCache.INSTANCE.putExtend(productId, extendRequest);
        }
        GooglePayDispatcher.getInstance().pay(context, payParam, new InformerPayResult() {
            @Override
            public void onReceiveResult(PayResult result, String data) {
                List<Purchase> list = parsePurchases(data);
                reportPayResult(result, list);
                if (result.isSuccess()) {
                    // On success with verification on for a subscription, only the first purchase
                    // whose first SKU equals productId is saved for order-report retry. It is
                    // keyed by order id and stored with its originalJson and signature.
                    if (_shouldVerify && _isSub) {
                        for (Purchase pt : list) {
                            if (TextUtils.equals(pt.getSkus().get(0), productId)) {
                                OrderReportRetry.INSTANCE.saveReportOrder(pt.getOrderId(), toPurchaseJson(pt));
                                break;
                            }
                        }
                    }
                } else {
                    ExtendCache.INSTANCE.removeExtend(result.getResId());
                }

                // The caller's callback always runs last, after reporting and caching, with the
                // unchanged result and data.
                callback.onReceiveResult(result, data);
            }

            @Override
            public JSONObject getExtraData() {
                return null;
            }

            @Override
            public String getReplaceSkuId() {
                return null;
            }
        });
    }
}
