/* Stand-in for Google Play Billing (com.android.billingclient): not the real SDK. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private List<Product> productList;

    public List<Product> getProductList() { return productList; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final QueryProductDetailsParams p = new QueryProductDetailsParams();

        public Builder setProductList(List<Product> list) { p.productList = new ArrayList<>(list); return this; }

        /**
         * Builds without any checks; Play Billing's builders throw IllegalArgumentException when
         * the product list, or a product's id or type, is not set.
         */
        public QueryProductDetailsParams build() { return p; }
    }

    public static final class Product {
        private String productId;
        private String productType;

        public String getProductId() { return productId; }

        public String getProductType() { return productType; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final Product p = new Product();

            public Builder setProductId(String id) { p.productId = id; return this; }

            public Builder setProductType(String type) { p.productType = type; return this; }

            public Product build() { return p; }
        }
    }
}
