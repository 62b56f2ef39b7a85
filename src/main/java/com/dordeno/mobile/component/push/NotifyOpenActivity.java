/*
 * Handles a tap on a push notification. onCreate polls PushManager.isInitialized on an io thread,
 * then hands the intent's data URI to handleOpenUri on the main thread and finishes. handleOpenUri
 * reads the extra query parameter, passes it in a PushMessage to the registered
 * PushNotificationHandler and logs a click event through PushClientManager. If initialization does
 * not complete within the retry budget, the activity finishes without handling the URI.
 */
package com.dordeno.mobile.component.push;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.functions.Function;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import pushbase.PushChannel;
import pushbase.PushMessage;
import pushbase.PushNotificationHandler;

import pushclient.PushChannelState;

import pushlog.Logger2;

public class NotifyOpenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //handle open uri
        Observable.just(Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        // Each attempt sleeps 50 ms. With retry(100) that allows up to 101
                        // attempts, roughly five seconds in total, before onError ends the
                        // activity.
                        Thread.sleep(50);
                        if (PushManager.isInitialized()) {
                            return true;
                        } else {
                            // Exceptions.propagate wraps the checked Exception in a
                            // RuntimeException, and that error makes retry resubscribe and run the
                            // check again.
                            throw Exceptions.propagate(new Exception());
                        }
                    }
                })
                .retry(100L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleOpenUri();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void handleOpenUri() {
        Intent intent = getIntent();
        String uriStr = intent.getDataString();
        Logger2.info("open push notify: parseURI uriStr = " + uriStr);
        // An intent without a data URI is ignored, but the activity still finishes in onNext.
        if (TextUtils.isEmpty(uriStr)) {
            return;
        }
        Uri uri = Uri.parse(uriStr);
        if (uri == null) {
            return;
        }
        String extras = null;
        try {
            extras = uri.getQueryParameter("extra");
        } catch (Throwable ignored) {
        }
        Logger2.info("open push notify: parseURI extras = " + extras);
        int vendor = VendorDetector.detectVendor();
        PushNotificationHandler messageHandler = PushClientManager.getInstance().getMessageHandler();
        // Nothing is dispatched when no vendor is detected or when getMessageHandler returns null,
        // which it does while push is disabled.
        if (vendor != -1 && messageHandler != null) {
            messageHandler.handleMessage(getApplicationContext(), new PushMessage(2, vendor, "", "", extras));
            PushChannelState client = PushClientManager.getInstance().getClient(vendor);
            if (null != client) {
                // The click is logged only if a channel state is registered for the detected
                // vendor, because that state's token goes into the event.
                PushClientManager.getInstance().logDevClick(PushChannel.describe(vendor), extras, client.token);
            }
        }
    }
}
