/*
 * Holds the dispatcher, listener and product id of one startPay call, so the provider's pay
 * result, along with its JSON string, can be routed back into GooglePayDispatcher.handlePayResult.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient;

import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.jallarix.vivaiap.payment.PayResult;
import com.dordeno.jallarix.vivaiap.payment.PayResultHelper;

import app.payment.FlowConsumeListener;

import org.json.JSONObject;

public final class PayResultCallback implements InformerPayResult {

    public final GooglePayDispatcher dispatcher;
    public final FlowConsumeListener callback;
    public final String productId;

    public PayResultCallback(GooglePayDispatcher dispatcher, FlowConsumeListener callback, String productId) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public final void onReceiveResult(PayResult result, String replaceSkuId) {
        GooglePayDispatcher.handleResult(dispatcher, callback, productId, result, replaceSkuId);
    }

    /**
     * Both extra-data getters hand serialisation of this whole callback to PayResultHelper.
     */
    @Override
    public JSONObject getExtraData() {
        return PayResultHelper.toJson(this);
    }

    @Override
    public String getReplaceSkuId() {
        return PayResultHelper.toJsonString(this);
    }
}
