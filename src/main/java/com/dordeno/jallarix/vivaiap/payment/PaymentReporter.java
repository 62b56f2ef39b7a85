package com.dordeno.jallarix.vivaiap.payment;

/**
 * Hears the result of every payment.
 */
public interface PaymentReporter {
    void onPayResult(PayResult payResult);
}
