/*
 * Keeps one process-wide Google Play billing connection in static fields and ties a
 * GooglePaymentMgr to the goods lists and listener in a GoogleIapConfig. init2 stores the config,
 * marks the client connected and passes the manager two things: a GoodsIdsProvider that reads the
 * goods id lists from the stored config on every query, and a ConnectionListener. That listener
 * forwards connection events to the goods config's listener, sends debug-only analytics and keeps
 * the connected flag current. The first successful connection asks GooglePayDispatcher for
 * updates, and every disconnect clears the dispatcher's purchase map. The device id is fetched
 * lazily and cached in a static field.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient;

import app.analytics.AnalyticsListener;

import android.text.TextUtils;

import com.dordeno.mobile.componnent.qviapservice.base.IapClientProvider;
import com.dordeno.plugin.payclient.google.GoodsIdsProvider;
import com.dordeno.plugin.payclient.google.GooglePaymentMgr;

import app.platform.PlatformHelper;

import app.iap.IapManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import app.payment.GoogleIapConfig;

import app.schedule.AppSchedulers;

final class GooglePayClient2 {
    /**
     * Null until init2 runs. The callbacks read this field rather than the init2 parameter, so
     * they always see the config stored at the latest init2.
     */
    private static GoogleIapConfig config;
    /**
     * Set to true before the manager reports anything, so a second init2 during a connection
     * attempt returns at once. It later takes the onConnected result and becomes false on
     * disconnect, and only then will init2 accept a new config.
     */
    private static boolean connected;
    private static String deviceId;
    /**
     * Never reset, so informUpdates(true) fires at most once per process, on the first successful
     * connection.
     */
    private static boolean firstConnect = true;

    /**
     * The cache is checked when this method is called, not at subscription. Two calls made before
     * the first fetch finishes will both fetch. An empty cached id counts as missing.
     */
    static Single<String> getDeviceIdSingle() {
        return ((!TextUtils.isEmpty(deviceId)) ? Single.just(deviceId) :
                Single.create(GooglePayClient2::fetchDeviceId))
                        .subscribeOn(AppSchedulers.single());
    }

    /**
     * Returns null until a fetch through getDeviceIdSingle has completed.
     */
    static String getDeviceId() {
        return deviceId;
    }

    static GoogleIapConfig getConfig() {
        return config;
    }

    static void init2(GoogleIapConfig config) {
        if (connected) {
            return;
        }
        GooglePayClient2.config = config;
        connected = true;
        GoodsIdsProvider provider = new GoodsIdsProvider() {
            @Override
            public List<String> getConsumeGoodsIds() {
                // Returns null when the config has no goods section. Each query reads the config
                // again instead of keeping a copy of the list.
                if (GooglePayClient2.config.getGoodsConfig() == null) {
                    return null;
                }
                return GooglePayClient2.config.getGoodsConfig().getConsumeGoodsIds();
            }

            @Override
            public List<String> getSubGoodsIds() {
                if (GooglePayClient2.config.getGoodsConfig() == null) {
                    return null;
                }
                return GooglePayClient2.config.getGoodsConfig().getSubGoodsIds();
            }

            @Override
            public List<String> getUnConsumeGoodsIds() {
                if (GooglePayClient2.config.getGoodsConfig() == null) {
                    return null;
                }
                return GooglePayClient2.config.getGoodsConfig().getUnConsumeGoodsIds();
            }
        };

        GooglePaymentMgr.getInstance().init(config.getContext().getApplicationContext(), true,
                provider, new GooglePaymentMgr.ConnectionListener() {
                    @Override
                    public void onStartConnecting() {
                        // When a goods config is present, its getListener() must not return null,
                        // because it is called here without a check.
                        if (GooglePayClient2.config.getGoodsConfig() != null) {
                            GooglePayClient2.config.getGoodsConfig().getListener().onStartConnecting();
                        }
                    }

                    @Override
                    public void onConnected(boolean result, String errorMsg) {
                        // Both conditions are needed. A failed first attempt leaves firstConnect
                        // true, so a later successful reconnect still triggers the update.
                        if (firstConnect && result) {
                            firstConnect = false;
                            GooglePayDispatcher.getInstance().informUpdates(true);
                        }
                        if (IapManager.INSTANCE.getConfig().isDebug()) {
                            AnalyticsListener analyticsListener =
                                    IapClientProvider.Companion.getLazyInstance().getIapClient();
                            if (analyticsListener != null) {
                                // Only successful connections are reported. A failed connect sends
                                // no event.
                                if (result) {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("Result", "connected");
                                    analyticsListener.onEvent("Dev_Iap_GP_Connect_State", params);
                                }
                            }
                        }
                        if (GooglePayClient2.config.getGoodsConfig() != null) {
                            GooglePayClient2.config.getGoodsConfig().getListener().onConnected(result, errorMsg);
                        }
                        // A failed connect leaves this false, which lets a later init2 call run
                        // again.
                        GooglePayClient2.connected = result;
                        // Fetches and caches the device id; the result itself is not used here
                        getDeviceIdSingle().subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSuccess(String id) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }
                        });
                    }

                    @Override
                    public void onDisconnected() {
                        if (GooglePayClient2.config.getGoodsConfig() != null) {
                            GooglePayClient2.config.getGoodsConfig().getListener().onDisconnected();
                        }
                        // Purchases the dispatcher held from this connection are dropped, so they
                        // must be queried again after a reconnect.
                        GooglePayDispatcher.getInstance().getProviderPurchase().clear();
                        if (IapManager.INSTANCE.getConfig().isDebug()) {
                            AnalyticsListener analyticsListener =
                                    IapClientProvider.Companion.getLazyInstance().getIapClient();
                            if (analyticsListener != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("Result", "disconnected");
                                analyticsListener.onEvent("Dev_Iap_GP_Connect_State", params);
                            }
                        }
                        connected = false;
                    }
                });
    }

    /**
     * The id is cached before it is emitted, so later calls to getDeviceIdSingle return it without
     * calling PlatformHelper again.
     */
    private static void fetchDeviceId(SingleEmitter<String> emitter) throws Exception {
        deviceId = PlatformHelper.getDeviceId();
        emitter.onSuccess(deviceId);
    }

    static boolean isIapDisabled() {
        // Returns true before init2 has stored a config, when the config has no goods section, or
        // when the goods config says it is disabled.
        return config == null || config.getGoodsConfig() == null || config.getGoodsConfig().isDisabled();
    }
}
