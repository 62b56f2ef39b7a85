/*
 * Implements a PayClient payment flow on top of the GooglePaymentMgr singleton. doPay first
 * registers a one-shot purchase listener that packs each purchase's signature and original JSON
 * into a JSON array and reports the outcome through sendMessage. It then reads its options from
 * the PayParam extras through GooglePayParamHelper. With SKU JSON present it pays from that
 * directly; otherwise it queries the single product and pays from the result, through either the
 * product-details or the SKU-details path. isSupportPay and release delegate to the manager.
 */
package com.dordeno.plugin.payclient.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dordeno.jallarix.vivaiap.payment.PayClient;
import com.dordeno.jallarix.vivaiap.payment.PayParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayClient extends PayClient {

    public GooglePayClient(String platform) {
        super(platform);
    }

    /**
     * Returns null when the JSON cannot be parsed into SkuDetails, and that null is passed on to
     * startPay.
     */
    private SkuDetails createSkuDetail(String jsonDetail) {
        try {
            return new SkuDetails(jsonDetail);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void doPay(Activity activity, final PayParam payParam) {
        final Context context = activity.getApplicationContext();
        GooglePaymentMgr.getInstance().registerPurchaseListener((billingResult, purchases) -> {
            IapLogcat.INSTANCE.d("purchase end => result = " + billingResult.getResponseCode());
            // The listener removes itself on its first result, so each doPay reports at most one
            // purchase outcome.
            GooglePaymentMgr.getInstance().unregisterPurchaseListener();
            JSONArray checkInfoArr = new JSONArray();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    JSONObject jobj = new JSONObject();
                    // On a JSONException the partly filled object is still appended to the array.
                    try {
                        jobj.put("signature", purchase.getSignature());
                        jobj.put("originalJson", purchase.getOriginalJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    checkInfoArr.put(jobj);
                }
            }
            // Success means an OK response code, and the code is also sent as text; with no
            // purchases the last argument is "[]".
            sendMessage(context,
                    billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK,
                    billingResult.getResponseCode(),
                    String.valueOf(billingResult.getResponseCode()), checkInfoArr.toString());
        });
        boolean isSub = GooglePayParamHelper.isSubSku(payParam);
        boolean isConsume = GooglePayParamHelper.isConsume(payParam);
        boolean isAutoConsume = GooglePayParamHelper.isAutoConsume(payParam);
        String jsonDetail = GooglePayParamHelper.getSkuJson(payParam);
        String waitingToReplacePurchaseToken = GooglePayParamHelper.getPurchaseToken(payParam);
        int waitingToReplacePurchaseProrationMode = GooglePayParamHelper.getProrationMode(payParam);
        boolean useGpblV5 = GooglePayParamHelper.useGpblV5(payParam);
        int selectedProductOfferIndex = GooglePayParamHelper.getSelectedOfferIndex(payParam);
        String obfuscatedAccountId = GooglePayParamHelper.getObfuscatedAccountId(payParam);
        String obfuscatedProfileId = GooglePayParamHelper.getObfuscatedProfileId(payParam);
        boolean isPersonalized = GooglePayParamHelper.isOfferPersonalized(payParam);

        // The query asks for exactly one id, the PayParam's resource id.
        List<String> goodsIdList = new ArrayList<>();
        goodsIdList.add(payParam.getResId());

        // Caller-supplied SKU JSON skips both the query and the readiness check.
        if (!TextUtils.isEmpty(jsonDetail)) {

            startPay(activity, createSkuDetail(jsonDetail), isSub, isConsume,
                    waitingToReplacePurchaseToken, waitingToReplacePurchaseProrationMode, isAutoConsume,
                    new Pair<>(obfuscatedAccountId, obfuscatedProfileId), isPersonalized);

        } else {
            // When the manager is not ready the call ends here and no result is sent, while the
            // listener registered above stays in place.
            if (!GooglePaymentMgr.getInstance().isReady()) {
                return;
            }
            // The query callbacks hold the activity weakly; if it has been collected by the time
            // results arrive, no payment starts.
            WeakReference<Activity> wrActivity = new WeakReference<>(activity);
            if (useGpblV5) {
                // The subscription flag picks SUBS or INAPP as the query type on both paths.
                GooglePaymentMgr.getInstance().queryProducts(isSub ? BillingClient.SkuType.SUBS :
                        BillingClient.SkuType.INAPP, goodsIdList, (result, productList) -> {
                    // Pays only when products came back; the whole list and the selected offer
                    // index go on to payProduct.
                    if (!productList.isEmpty() && wrActivity.get() != null) {
                        startPay(wrActivity.get(), productList, isSub, isConsume,
                                waitingToReplacePurchaseToken, waitingToReplacePurchaseProrationMode, isAutoConsume,
                                selectedProductOfferIndex,
                                new Pair<>(obfuscatedAccountId, obfuscatedProfileId), isPersonalized);
                    }
                });
            } else {
                GooglePaymentMgr.getInstance().queryGoods(isSub ? BillingClient.SkuType.SUBS :
                        BillingClient.SkuType.INAPP, goodsIdList, (result, list) -> {
                    // Only the first SKU of a non-empty list is used.
                    if (list != null && list.size() != 0) {
                        SkuDetails skuDetails = list.get(0);
                        if (skuDetails != null && wrActivity.get() != null) {
                            startPay(wrActivity.get(), skuDetails, isSub, isConsume,
                                    waitingToReplacePurchaseToken, waitingToReplacePurchaseProrationMode, isAutoConsume,
                                    new Pair<>(obfuscatedAccountId, obfuscatedProfileId), isPersonalized);
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean isSupportPay() {
        // Requires both a ready manager and subscription feature support; a ready manager without
        // subscriptions gives false.
        return GooglePaymentMgr.getInstance().isReady() &&
                GooglePaymentMgr.getInstance().isFeatureSupport(BillingClient.FeatureType.SUBSCRIPTIONS);
    }

    @Override
    public void release() {
        GooglePaymentMgr.getInstance().release();
    }

    private void startPay(Activity activity, SkuDetails skuDetails, boolean isSub, boolean developerConsume,
                          String waitingReplacePurchaseToken,
                          int waitingReplacePurchaseProrationMode,
                          boolean autoConsume,
                          Pair<String, String> obfuscatedIds,
                          boolean isOfferPersonalized) {
        // Forwards the SkuDetails path unchanged to the manager.
        GooglePaymentMgr.getInstance().pay(activity, skuDetails, isSub, developerConsume,
                waitingReplacePurchaseToken, waitingReplacePurchaseProrationMode, autoConsume,
                obfuscatedIds, isOfferPersonalized);
    }

    private void startPay(Activity activity, List<ProductDetails> products, boolean isSub, boolean developerConsume,
                          String waitingReplacePurchaseToken,
                          int waitingReplacePurchaseProrationMode,
                          boolean autoConsume,
                          int selectedProductOfferIndex,
                          Pair<String, String> obfuscatedIds,
                          boolean isOfferPersonalized) {
        // Forwards the ProductDetails path, which alone carries the selected offer index.
        GooglePaymentMgr.getInstance().payProduct(activity, products, isSub, developerConsume,
                waitingReplacePurchaseToken, waitingReplacePurchaseProrationMode, autoConsume,
                selectedProductOfferIndex,
                obfuscatedIds, isOfferPersonalized);
    }

    /**
     * Keys of the PayParam extras read by GooglePayParamHelper; the annotation has source
     * retention, while its String fields are ordinary compile-time constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Param {
        String USE_GPBL_V5 = "use_gpbl_v5";
        String SELECTED_PRODUCT_OFFER_INDEX = "selected_offer_index";
        String WAITING_TO_REPLACE_PURCHASE_TOKEN = "goodsId_to_replace_purchase_token";
        String WAITING_TO_REPLACE_PRORATION_MODE = "goodsId_to_replace_proration_mode";
        String OBFUSCATED_ACCOUNT_ID = "obfuscated_account_id";
        String OBFUSCATED_PROFILE_ID = "obfuscated_profile_id";
        String IS_OFFER_PERSONALIZED = "is_offer_personalized";
    }
}
