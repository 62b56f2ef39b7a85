/* Stand-in for Google Play Billing (com.android.billingclient): not the real SDK. */
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
