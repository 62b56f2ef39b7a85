/* Stand-in for Google Play Billing (com.android.billingclient): not the real SDK. */
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
