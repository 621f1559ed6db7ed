// A stand-in for Google Play Billing, which cannot be had here: it serves the app's three products
// (recipes_monthly4, recipes_yearly4, recipes_inapp) and answers every purchase and query as unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {}
    }

    /** The three products the app sells. */
    private static final List<ProductDetails> CATALOG = List.of(
            ProductDetails.subscription("recipes_monthly4", "$2.99", 2_990_000L, "P1M"),
            ProductDetails.subscription("recipes_yearly4", "$19.99", 19_990_000L, "P1Y"),
            ProductDetails.oneTime("recipes_inapp", "$49.99", 49_990_000L));

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        public Builder setListener(PurchasesUpdatedListener l) { listener = l; return this; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /**
     * Unlike the library, which can fail to connect and later call onBillingServiceDisconnected,
     * this stub always posts an OK setup result to the main thread and never reports a disconnect.
     */
    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product asked : params.productList) {
            for (ProductDetails p : CATALOG) {
                if (p.getProductId().equals(asked.productId) && p.getProductType().equals(asked.productType)) found.add(p);
            }
        }
        main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** No purchase records are ever kept here. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    /** Nothing can be bought here: every purchase flow ends as canceled by the user. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The library returns OK once its purchase screen opens and reports the outcome later;
        // this stub returns USER_CANCELED at once and also posts it, with a null purchase list.
        BillingResult canceled = result(BillingResponseCode.USER_CANCELED, "Purchases cannot be made here.");
        main.post(() -> purchasesListener.onPurchasesUpdated(canceled, null));
        return canceled;
    }

    /**
     * Reports OK for any token without sending anything.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        main.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }
}
