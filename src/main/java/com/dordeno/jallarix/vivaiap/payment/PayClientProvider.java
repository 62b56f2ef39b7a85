/*
 * Looks up payment clients by key and answers support and release queries for them; a key with no
 * client reports unsupported and releases nothing.
 */
package com.dordeno.jallarix.vivaiap.payment;

/**
 * @desc 支付 client 统一管理。
 */
public abstract class PayClientProvider {

    public abstract PayClient getClient(String key);

    protected boolean isSupportPay(String key) {
        PayClient client = getClient(key);
        if (client == null) {
            return false;
        }
        return client.isSupportPay();
    }

    protected void release(String key) {
        PayClient client = getClient(key);
        if (client != null) {
            client.release();
        }
    }

}
