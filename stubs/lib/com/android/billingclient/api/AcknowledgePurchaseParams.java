/* Stand-in for Google Play Billing (com.android.billingclient): not the real SDK. */
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private String purchaseToken;

    public String getPurchaseToken() { return purchaseToken; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final AcknowledgePurchaseParams p = new AcknowledgePurchaseParams();

        /**
         * A missing token builds in this stub, unlike Play Billing, which throws.
         */
        public Builder setPurchaseToken(String token) { p.purchaseToken = token; return this; }

        public AcknowledgePurchaseParams build() { return p; }
    }
}
