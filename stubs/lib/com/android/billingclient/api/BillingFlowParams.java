/* Stand-in for Google Play Billing (com.android.billingclient): not the real SDK. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    private SkuDetails skuDetails;
    private List<ProductDetailsParams> productDetailsParamsList;
    private SubscriptionUpdateParams subscriptionUpdateParams;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;
    private boolean offerPersonalized;

    /** The product ids this flow is for. */
    List<String> productIds() {
        List<String> ids = new ArrayList<>();
        if (skuDetails != null) ids.add(skuDetails.getSku());
        if (productDetailsParamsList != null) {
            for (ProductDetailsParams p : productDetailsParamsList) ids.add(p.productDetails.getProductId());
        }
        return ids;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final BillingFlowParams p = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) { p.skuDetails = skuDetails; return this; }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { p.productDetailsParamsList = new ArrayList<>(list); return this; }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams params) { p.subscriptionUpdateParams = params; return this; }

        public Builder setObfuscatedAccountId(String id) { p.obfuscatedAccountId = id; return this; }

        public Builder setObfuscatedProfileId(String id) { p.obfuscatedProfileId = id; return this; }

        public Builder setIsOfferPersonalized(boolean personalized) { p.offerPersonalized = personalized; return this; }

        /**
         * A flow with no product still builds in this stub, so productIds can come back empty,
         * unlike Play Billing, whose build throws when no product details are given.
         */
        public BillingFlowParams build() { return p; }
    }

    public static final class ProductDetailsParams {
        private ProductDetails productDetails;
        private String offerToken;

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final ProductDetailsParams p = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails details) { p.productDetails = details; return this; }

            public Builder setOfferToken(String token) { p.offerToken = token; return this; }

            public ProductDetailsParams build() { return p; }
        }
    }

    public static final class SubscriptionUpdateParams {
        private String oldPurchaseToken;
        private int replacementMode;

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final SubscriptionUpdateParams p = new SubscriptionUpdateParams();

            public Builder setOldSkuPurchaseToken(String token) { p.oldPurchaseToken = token; return this; }

            public Builder setOldPurchaseToken(String token) { p.oldPurchaseToken = token; return this; }

            public Builder setReplaceSkusProrationMode(int mode) { p.replacementMode = mode; return this; }

            public Builder setReplaceProrationMode(int mode) { p.replacementMode = mode; return this; }

            public SubscriptionUpdateParams build() { return p; }
        }
    }
}
