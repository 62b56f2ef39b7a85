/*
 * Implements the app's payment service, registered under the router path "/iap/router", by
 * delegating every billing call to the GooglePayManager singleton. initIap must run first: it
 * gives the manager a PayConfig built from the device country code, the Firebase app instance id,
 * a key string read lazily from resources and a GoodsIdsDelegate. It also registers a listener
 * that rewrites the cached USER_IS_PRO flag in PaymentPrefs on each purchase reload. isPurchased
 * reads that flag and, when it is not set, asks the manager about the goods lists of the shared
 * static GpGoodsProvider. The nested ConnectionLogger only logs connection events, and
 * GoodsIdsDelegate only forwards id lists from that provider.
 */
package com.jallarix.iap;

import android.content.Context;
import android.util.Log;

import com.evvozo.facee.router.IPasService;
import com.evvozo.facee.tools.DeviceInfo;
import com.evvozo.facee.tools.PaymentPrefs;
import com.dordeno.mobile.componnent.qviapservice.base.IapListener;
import com.dordeno.mobile.componnent.qviapservice.base.callback.ConsumeCallback;
import com.dordeno.plugin.payclient.google.GoodsIdsProvider;
import com.dordeno.plugin.payclient.google.GooglePaymentMgr;
import com.dordeno.jallarix.common.userbehaviorutils.FireBaseUserBehaviorLog;
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.jallarix.vivaiap.warehouse.ProviderRes;

import java.util.Collections;
import java.util.List;

import billing.GoodsInfo;
import billing.ProviderPurchase;
import goods.GpGoodsProvider;
import iap.GooglePayManager;
import iap.PayConfig;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/iap/router")
public class AbroadIapClientImpl implements IPasService {
    private static final String TAG = "AbroadIapClient";

    /**
     * Static and shared with the nested GoodsIdsDelegate, so the id lists given to the billing
     * client and the ones scanned in checkIsPurchased come from the same provider instance.
     */
    private final static GpGoodsProvider mGPGoodsProvider = new GpGoodsProvider();
    /**
     * Preferences key for the cached pro flag; CommonPaymentActivity also writes true to it
     * directly after a successful payment.
     */
    public static final String USER_IS_PRO = "user_is_pro";

    /**
     * Static cache filled on the first getDeveloperPayload call from the string resource, then
     * reused by every later config for the life of the process.
     */
    private static String base64EncodedPublicKey;

    /**
     * Returns false whenever the client is not ready, so an unconnected client reads as not
     * purchased. Otherwise it scans the unconsume ids, then the subscription ids, and returns true
     * at the first id for which the manager's isGoodsConsumed is true; empty lists give false.
     */
    private boolean checkIsPurchased() {
        if (!GooglePayManager.getInstance().isClientReady()) {
            return false;
        }
        List<String> subGoodsIds = mGPGoodsProvider.getUnConsumeGoodsIds();
        for (String goodsId : subGoodsIds) {
            if (GooglePayManager.getInstance().isGoodsConsumed(goodsId)) {
                return true;
            }
        }
        subGoodsIds = mGPGoodsProvider.getSubGoodsIds();
        for (String goodsId : subGoodsIds) {
            if (GooglePayManager.getInstance().isGoodsConsumed(goodsId)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void addIapListener(final IapListener listener) {
        GooglePayManager.getInstance().registerListener(listener);
    }

    /**
     * Left empty; all billing setup happens in initIap.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initIap(final Context context) {
        GooglePayManager.getInstance().initClient(new PayConfig() {
            @Override
            public String getAppId() {
                return DeviceInfo.getInstance().getCountryCode();
            }

            @Override
            public String getUserId() {
                return FireBaseUserBehaviorLog.firebaseAppInstanceId;
            }

            @Override
            public String getDeveloperPayload() {
                // Reads the resource once through the captured context, so that context is used on
                // the first call even if it comes long after initIap.
                if (base64EncodedPublicKey == null) {
                    base64EncodedPublicKey =  context.getString(R.string.google_based64_key);
                }
                return base64EncodedPublicKey;
            }

            @Override
            public GooglePaymentMgr.ConnectionListener getConnectionListener() {
                // Each call builds a new ConnectionLogger and GoodsIdsDelegate; neither holds
                // state of its own.
                return new ConnectionLogger();
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String getOrderId() {
                return "";
            }

            @Override
            public GoodsIdsProvider getGoodsIdsProvider() {
                return new GoodsIdsDelegate();
            }

            @Override
            public String getChannelId() {
                return "";
            }
        });

        // Only onPurchaseReload has a body. After each reload it stores the result of
        // checkIsPurchased, so the cached flag can go from true back to false as well as from
        // false to true.
        GooglePayManager.getInstance().registerListener(new IapListener() {
            @Override
            public void onPurchaseResult(int code, boolean success, String message) {

            }

            @Override
            public void onPayResult(int code, boolean success, String message, String productId) {

            }

            @Override
            public void onPurchaseUpdated() {

            }

            @Override
            public void onPurchaseReload() {
                PaymentPrefs.putBoolean(USER_IS_PRO, checkIsPurchased());
            }
        });

    }

    @Override
    public boolean isPurchased() {

        // A cached true returns at once without asking the client; false, including a key never
        // written, falls through to the live check.
        boolean isPurchased = PaymentPrefs.getBoolean(USER_IS_PRO);
        if (isPurchased) return true;

        return checkIsPurchased();
    }

    @Override
    public boolean isSupportPay() {
        // Uses the fixed channel key "pay_channel_google", the same key that purchase and
        // consumePurchase pass.
        return GooglePayManager.getInstance().isGoodsOwned("pay_channel_google");
    }

    @Override
    public void purchase(Context activity, String goodsId, InformerPayResult listener) {
        GooglePayManager.getInstance().startPay(activity, "pay_channel_google", goodsId, listener);
    }

    @Override
    public void removeIapListener(IapListener listener) {
        GooglePayManager.getInstance().unregisterListener(listener);
    }

    @Override
    public void restorePurchase() {
        // Any exception from release is printed and swallowed, so the caller gets no failure
        // signal.
        try {
            GooglePayManager.getInstance().release();
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public int getGoodsType(String goodsId) {
        return mGPGoodsProvider.getGoodsType(goodsId);
    }

    @Override
    public String getGoodsId(String goodsId) {
        return GpGoodsProvider.getGoodsId(goodsId);
    }

    @Override
    public List<ProviderPurchase> getPurchaseList() {
        // A null record set yields an immutable empty list rather than null, so callers can
        // iterate without a check.
        if (GooglePayManager.getInstance().getPurchaseRecords() != null) {
            return GooglePayManager.getInstance().getPurchaseRecords().getAll();
        }
        return Collections.emptyList();
    }

    @Override
    public List<GoodsInfo> getSkuDetailList() {
        ProviderRes<GoodsInfo> providerRes = GooglePayManager.getInstance().getGoodsInfo();
        if (providerRes != null) {
            return providerRes.getAll();
        }
        return Collections.emptyList();
    }

    @Override
    public void getSkuFromVcm(int plat, boolean isTestServer) {
        // Delegates to VipSkuManager, not to the billing manager.
        VipSkuManager.refreshVipGoods(plat, isTestServer);
    }

    @Override
    public void consumePurchase(Context activity, String goodsId, ConsumeCallback callback) {
        GooglePayManager.getInstance().startConsumePay(activity, "pay_channel_google", goodsId, callback);
    }

    @Override
    public List<String> getDIDConsumableList() {
        return mGPGoodsProvider.getConsumeGoodsIds();
    }

    @Override
    public int userCancelCode() {
        return 1;
    }

    static class ConnectionLogger implements GooglePaymentMgr.ConnectionListener {

        @Override
        public void onStartConnecting() {
            Log.i(TAG, "[onStartConnecting]");
        }

        @Override
        public void onConnected(boolean success, String message) {
            Log.i(TAG, "[onConnected] success: " + success + " message: " + message);
        }

        @Override
        public void onDisconnected() {
            Log.i(TAG, "[onDisconnected]");
        }
    }


    /**
     * Forwards each of the three id requests to mGPGoodsProvider on every call, so the billing
     * client always reads the shared provider.
     */
    static class GoodsIdsDelegate implements GoodsIdsProvider {

        @Override
        public List<String> getConsumeGoodsIds() {
            return mGPGoodsProvider.getConsumeGoodsIds();
        }

        @Override
        public List<String> getSubGoodsIds() {
            return mGPGoodsProvider.getSubGoodsIds();
        }

        @Override
        public List<String> getUnConsumeGoodsIds() {
            return mGPGoodsProvider.getUnConsumeGoodsIds();
        }
    }

}
