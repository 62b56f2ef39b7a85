/* Stand-in for Google Play Billing (com.android.billingclient): not the real SDK. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    private String skuType;
    private List<String> skusList;

    public String getSkuType() { return skuType; }

    public List<String> getSkusList() { return skusList; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final SkuDetailsParams p = new SkuDetailsParams();

        public Builder setType(String type) { p.skuType = type; return this; }

        public Builder setSkusList(List<String> skus) { p.skusList = new ArrayList<>(skus); return this; }

        /**
         * No checks; Play Billing throws IllegalArgumentException when the type or the list is
         * unset.
         */
        public SkuDetailsParams build() { return p; }
    }
}
