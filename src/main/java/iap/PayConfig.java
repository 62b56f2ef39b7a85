/*
 * Supplies GooglePayManager.initClient; that class reads only getConnectionListener, getContext
 * and getGoodsIdsProvider from it.
 */
package iap;

import android.content.Context;

import com.dordeno.plugin.payclient.google.GoodsIdsProvider;
import com.dordeno.plugin.payclient.google.GooglePaymentMgr;

/**
 * What GooglePayManager needs to start the Google client.
 */
public interface PayConfig {
    String getAppId();

    String getUserId();

    String getDeveloperPayload();

    GooglePaymentMgr.ConnectionListener getConnectionListener();

    Context getContext();

    String getOrderId();

    GoodsIdsProvider getGoodsIdsProvider();

    String getChannelId();
}
