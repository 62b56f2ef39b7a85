/*
 * Builds a PaySignCallback that hands server-signed data to Alipay by opening it as a URI with a
 * VIEW intent. On error it runs an optional caller-supplied action.
 */
package com.dordeno.plugin.payclient.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import payapi.PaySignCallback;

public class AliPayServerHelper {

    public static PaySignCallback getPayToSingImpl(final Runnable executeOnError) {
        return new PaySignCallback() {
            @Override
            public void handleError(Throwable e) {
                // A null action means errors are swallowed silently.
                if (executeOnError != null) {
                    executeOnError.run();
                }
            }

            @Override
            public void signToSdk(Context context, String signData, String extra) {
                signToAliPay(context, signData);
            }
        };
    }

    private static void signToAliPay(Context context, String alipayUrl) {
        Uri uri = Uri.parse(alipayUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
