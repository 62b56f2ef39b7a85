/*
 * Writes and reads the PayParam extras that GooglePayClient consumes. createPayParam builds a
 * PayParam and stores the subscription flag, an optional replacement token with its proration
 * mode, an optional extend string and consumption flags. The getters read those keys back, most
 * with fixed defaults.
 */
package com.dordeno.plugin.payclient.google;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dordeno.jallarix.vivaiap.payment.PayParam;

public class GooglePayParamHelper {

    public static PayParam createPayParam(@NonNull String goodsID, @NonNull String payType, String skuType,
                                          String oldSku, int prorationMode, boolean isSub, boolean isConsume, String extend) {
        // Delegates with refresh false, so AutoConsume is stored as false and SkuTypeConsume is
        // never set.
        return createPayParam(goodsID, payType, skuType, oldSku, prorationMode, isSub, isConsume, extend, false);
    }

    public static String getObfuscatedAccountId(PayParam payParam) {
        return payParam.getExtra().getString(GooglePayClient.Param.OBFUSCATED_ACCOUNT_ID);
    }

    public static String getObfuscatedProfileId(PayParam payParam) {
        return payParam.getExtra().getString(GooglePayClient.Param.OBFUSCATED_PROFILE_ID);
    }

    public static int getProrationMode(PayParam payParam) {
        return payParam.getExtra().getInt(GooglePayClient.Param.WAITING_TO_REPLACE_PRORATION_MODE);
    }

    public static String getPurchaseToken(PayParam payParam) {
        return payParam.getExtra().getString(GooglePayClient.Param.WAITING_TO_REPLACE_PURCHASE_TOKEN);
    }

    public static int getSelectedOfferIndex(PayParam payParam) {
        return payParam.getExtra().getInt(GooglePayClient.Param.SELECTED_PRODUCT_OFFER_INDEX);
    }

    public static String getSkuJson(PayParam payParam) {
        // Defaults to an empty value, which doPay treats as absent and answers by querying the
        // product.
        return payParam.getExtra().getString("jsonSkuDetails", "");
    }

    public static boolean isAutoConsume(PayParam payParam) {
        // Defaults to true when the key is missing.
        return payParam.getExtra().getBoolean("AutoConsume", true);
    }

    public static boolean isConsume(PayParam payParam) {
        return payParam.getExtra().getBoolean("SkuTypeConsume", false);
    }

    public static boolean isOfferPersonalized(PayParam payParam) {
        return payParam.getExtra().getBoolean(GooglePayClient.Param.IS_OFFER_PERSONALIZED, true);
    }

    public static boolean isSubSku(PayParam payParam) {
        // A PayParam without this key is treated as a subscription.
        return payParam.getExtra().getBoolean("SkuTypeSubs", true);
    }

    public static boolean useGpblV5(PayParam payParam) {
        // Reads the same key as GooglePayClient.Param.USE_GPBL_V5.
        return payParam.getExtra().getBoolean("use_gpbl_v5");
    }

    public static PayParam createPayParam(@NonNull String goodsID, @NonNull String payType, String skuType,
                                          String oldSku, int prorationMode, boolean isSub, boolean isConsume, String extend, boolean refresh) {
        PayParam param = new PayParam.Builder(goodsID, payType).setRefresh(refresh).build();
        try {
            // extend is stored only when non-empty.
            if (!TextUtils.isEmpty(extend)) {
                param.getExtra().putString("extend", extend);
            }

            // The token and its proration mode are written together, and only for a non-empty
            // oldSku.
            if (!TextUtils.isEmpty(oldSku)) {
                param.getExtra().putString(GooglePayClient.Param.WAITING_TO_REPLACE_PURCHASE_TOKEN, oldSku);
                param.getExtra().putInt(GooglePayClient.Param.WAITING_TO_REPLACE_PRORATION_MODE, prorationMode);
            }

            param.getExtra().putBoolean("SkuTypeSubs", isSub);
            // AutoConsume takes the refresh value, so refresh false stores false instead of
            // isAutoConsume's default of true.
            param.getExtra().putBoolean("AutoConsume", refresh);

            // Written only when both flags are true: isConsume true with refresh false leaves the
            // key absent, and isConsume then reads false.
            if (refresh && isConsume) {
                IapLogcat.INSTANCE.d("set SkuTypeConsume true");
                param.getExtra().putBoolean("SkuTypeConsume", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

}
