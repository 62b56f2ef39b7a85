/*
 * Receives a payment result and its order id, and passes both, together with the activity given at
 * construction, to the static CommonPaymentActivity.dispatchResult.
 */
package com.jallarix.iap;

import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.jallarix.vivaiap.payment.PayResult;

/**
 * 支付结果回调
 */
public final class PayResultInformer implements InformerPayResult {
    public final CommonPaymentActivity activity;

    public PayResultInformer(CommonPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveResult(PayResult result, String orderId) {
        CommonPaymentActivity.dispatchResult(activity, result, orderId);
    }
}
