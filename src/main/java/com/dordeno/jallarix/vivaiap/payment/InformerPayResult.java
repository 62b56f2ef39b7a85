package com.dordeno.jallarix.vivaiap.payment;

import org.json.JSONObject;

/**
 * Receives the end of one payment. Extra data for the payment, if any, is read from
 * getExtraData (none unless an informer gives it).
 */
public interface InformerPayResult {
    default JSONObject getExtraData() {
        return null;
    }

    /** The purchase token of a subscription this payment replaces, or null. */
    default String getReplaceSkuId() {
        return null;
    }

    void onReceiveResult(PayResult payResult, String extraJsonStr);
}
