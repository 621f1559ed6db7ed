// A stand-in for Google Play Billing, which cannot be had here: it serves the app's three products
// (recipes_monthly4, recipes_yearly4, recipes_inapp) and answers every purchase and query as unpaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) { this.productList = productList; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<Product> productList = new ArrayList<>();
        public Builder setProductList(List<Product> list) { productList = new ArrayList<>(list); return this; }
        /**
         * An empty product list builds here, whereas Play Billing's build() throws
         * IllegalArgumentException.
         */
        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(productList); }
    }

    public static final class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private String productId;
            private String productType;
            public Builder setProductId(String id) { productId = id; return this; }
            public Builder setProductType(String type) { productType = type; return this; }
            /**
             * A null id or type builds here, whereas Play Billing's build() throws
             * IllegalArgumentException.
             */
            public Product build() { return new Product(productId, productType); }
        }
    }
}
