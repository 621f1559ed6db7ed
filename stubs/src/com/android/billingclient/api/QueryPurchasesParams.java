// A stand-in for Google Play Billing, which cannot be had here: it serves the app's three products
// (recipes_monthly4, recipes_yearly4, recipes_inapp) and answers every purchase and query as unpaid.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(String productType) { this.productType = productType; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String productType;
        public Builder setProductType(String type) { productType = type; return this; }
        public QueryPurchasesParams build() {
            if (productType == null) throw new IllegalArgumentException("Product type must be set");
            return new QueryPurchasesParams(productType);
        }
    }
}
