/*
 * Creates PayClient instances by channel name and caches them, so a channel that yields a client
 * gets the same one for the provider's lifetime.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient;

import com.dordeno.plugin.payclient.google.GooglePayClient;
import com.dordeno.jallarix.vivaiap.payment.PayClient;
import com.dordeno.jallarix.vivaiap.payment.PayClientProvider;

import java.util.HashMap;
import java.util.Map;

class GooglePayClientProvider extends PayClientProvider {
    private final Map<String, PayClient> clientCache = new HashMap<>();

    @Override
    public PayClient getClient(String channel) {
        PayClient client = clientCache.get(channel);
        if (client != null) return client;

        // Only the Google channel string yields a client. Any other channel returns null and is
        // not cached, so it is checked again on every call.
        if ("pay_channel_google".equals(channel)) {
            client = new GooglePayClient(channel);
        }

        if (client != null) {
            clientCache.put(channel, client);
        }

        return client;
    }
}
