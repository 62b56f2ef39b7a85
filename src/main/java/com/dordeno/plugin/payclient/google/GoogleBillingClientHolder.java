/*
 * Owns one BillingClient and runs its connection work on the Android main thread.
 * createBillingClient builds the client there, reports it through BillingClientCreator and starts
 * a connection; executeServiceRequest later runs a caller's success or failure callback once a
 * connection exists or fails. The block flag marks an attempt in progress: while it is set,
 * creation is skipped and new requests fail at once. Connection events go to the one listener set
 * by registerConnectionListener, and release clears the client, listener and flag.
 */
package com.dordeno.plugin.payclient.google;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

class GoogleBillingClientHolder {
    private BillingClient billingClient;
    private GooglePaymentMgr.ConnectionListener outerConnectionListener;
    /**
     * Forwarding wrapper that reads outerConnectionListener at call time, so the connection code
     * never null-checks and a listener registered or cleared later applies to the next event.
     */
    private final GooglePaymentMgr.ConnectionListener connectionListener = new GooglePaymentMgr.ConnectionListener() {
        @Override
        public void onConnected(boolean result, String errMsg) {
            if (outerConnectionListener != null) {
                outerConnectionListener.onConnected(result, errMsg);
            }
        }

        @Override
        public void onDisconnected() {
            if (outerConnectionListener != null) {
                outerConnectionListener.onDisconnected();
            }
        }

        @Override
        public void onStartConnecting() {
            if (outerConnectionListener != null) {
                outerConnectionListener.onStartConnecting();
            }
        }
    };
    /**
     * True while a connection attempt or its success callback is running; cleared when the attempt
     * ends and by release.
     */
    private boolean block = false;

    private void executeOnMainThread(Runnable runnable) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    private Runnable startServiceConnection() {
        // Connects with no callbacks; used right after the client is created.
        return startServiceConnection(null, null);
    }

    void createBillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener, BillingClientCreator billingClientCreator) {
        // Checked on the calling thread, before the posted work, so a creation requested during an
        // attempt is dropped.
        if (block) {
            return;
        }
        executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The new client replaces any earlier one and is what every later
                // startServiceConnection call captures.
                billingClient = BillingClient.newBuilder(context).b().setListener(purchasesUpdatedListener).a();
                if (billingClientCreator != null) {
                    billingClientCreator.onBillingClientCreated(billingClient);
                }
                // Called only after billingClient is assigned; called earlier, it would return the
                // do-nothing runnable.
                startServiceConnection().run();
            }
        });
    }

    void executeServiceRequest(Runnable onSuccess, Runnable onFail) {
        // The runnable is built now, on the caller's thread, so if billingClient is still null
        // here the request does nothing and neither callback runs, even if creation finishes
        // before it executes.
        executeOnMainThread(startServiceConnection(onSuccess, onFail));
    }

    void registerConnectionListener(GooglePaymentMgr.ConnectionListener connectionListener) {
        this.outerConnectionListener = connectionListener;
    }

    void release() {
        if (billingClient != null && billingClient.e()) {
            billingClient.c();
        }
        billingClient = null;
        outerConnectionListener = null;
        block = false;
    }

    private Runnable startServiceConnection(final Runnable executeOnSuccess, final Runnable executeOnFail) {
        // Without a client, neither executeOnSuccess nor executeOnFail ever runs.
        if (billingClient == null) {
            return new Runnable() {
                @Override
                public void run() {
                }
            };
        }
        return new Runnable() {
            @Override
            public void run() {
                // Another attempt holds the flag, so this request fails at once instead of
                // waiting; two requests posted before the first setup finishes give the second its
                // onFail.
                if (block) {
                    if (executeOnFail != null) {
                        executeOnFail.run();
                    }
                    return;
                }
                // Set before the client check so the flag covers the success callback and the
                // whole asynchronous setup.
                block = true;
                if (billingClient.e()) {
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                    block = false;
                    return;
                }
                // Listeners hear onStartConnecting before startConnection is issued.
                connectionListener.onStartConnecting();
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingServiceDisconnected() {
                        // A disconnect runs neither request callback; it only notifies and frees
                        // the flag.
                        connectionListener.onDisconnected();
                        block = false;
                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // Success runs executeOnSuccess before the listener hears onConnected; on
                        // failure the value of b() becomes the message text, e.g. 3 becomes "3".
                        if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                            if (executeOnSuccess != null) {
                                executeOnSuccess.run();
                            }
                            connectionListener.onConnected(true, String.valueOf(BillingClient.BillingResponseCode.OK));
                        } else {
                            if (executeOnFail != null) {
                                executeOnFail.run();
                            }
                            connectionListener.onConnected(false, String.valueOf(billingResult.b()));
                        }
                        // Cleared after either outcome so the next request can connect.
                        block = false;
                    }
                });
            }
        };
    }

    /**
     * Told of each client made by createBillingClient, on the main thread, before its first
     * connection attempt.
     */
    interface BillingClientCreator {
        void onBillingClientCreated(BillingClient newBillingClient);
    }
}
