/*
 * Handles the Play Billing client finishing its connection for the purchase screen, and the action
 * code given at construction picks one of two follow-ups. Action 0 asks for product details of two
 * subscriptions and one one-time product, and gives each result to its own PurchaseListListener.
 * Any other action queries the user's existing subscription purchases and passes a preferences
 * editor to a PurchaseQueryListener. Both paths read billingClient from the activity, so the
 * activity must have set it before the connection completes. Neither path does anything unless
 * setup reports response code 0.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.welsabex.lunchrecipes.PurchaseActivity;

import java.util.Arrays;

public final class BillingSetupListener implements BillingClientStateListener {
    /**
     * Selects the branch in onBillingSetupFinished: 0 loads product prices, and every other value
     * checks subscriptions the user already owns.
     */
    public final int action;
    public final PurchaseActivity activity;

    public BillingSetupListener(PurchaseActivity purchaseActivity, int i) {
        this.action = i;
        this.activity = purchaseActivity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult response) {
        int action = this.action;
        PurchaseActivity purchaseActivity = this.activity;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(response, "billingResult");
                // Code 0 is the billing library's OK result. On any other result the method
                // returns without sending a query, so none of the follow-up listeners ever run.
                if (response.getResponseCode() == 0) {
                    QueryProductDetailsParams.Builder subsListBuilder = QueryProductDetailsParams.newBuilder();
                    QueryProductDetailsParams.Product.Builder monthlyBuilder = QueryProductDetailsParams.Product.newBuilder();
                    monthlyBuilder.setProductId("recipes_monthly4");
                    monthlyBuilder.setProductType("subs");
                    QueryProductDetailsParams.Product monthlyProduct = monthlyBuilder.build();
                    QueryProductDetailsParams.Product.Builder yearlyBuilder = QueryProductDetailsParams.Product.newBuilder();
                    yearlyBuilder.setProductId("recipes_yearly4");
                    yearlyBuilder.setProductType("subs");
                    // Both subscriptions share one query because the library expects every product
                    // in a single details query to have the same type. The one-time product
                    // therefore gets its own query below.
                    subsListBuilder.setProductList(Arrays.asList(monthlyProduct, yearlyBuilder.build()));
                    QueryProductDetailsParams subsQuery = subsListBuilder.build();
                    QueryProductDetailsParams.Builder inappListBuilder = QueryProductDetailsParams.newBuilder();
                    QueryProductDetailsParams.Product.Builder oneTimeBuilder = QueryProductDetailsParams.Product.newBuilder();
                    oneTimeBuilder.setProductId("recipes_inapp");
                    oneTimeBuilder.setProductType("inapp");
                    QueryProductDetailsParams.Product[] products = {oneTimeBuilder.build()};
                    inappListBuilder.setProductList(Arrays.asList(products));
                    QueryProductDetailsParams inappQuery = inappListBuilder.build();
                    com.android.billingclient.api.BillingClient subsClient = purchaseActivity.billingClient;
                    Intrinsics.checkNotNull(subsClient);
                    // The two queries run independently and their callbacks may arrive in either
                    // order. Each gets its own listener instance, tagged 0 for the subscription
                    // query and 1 for the one-time query.
                    subsClient.queryProductDetailsAsync(subsQuery, new PurchaseListListener(purchaseActivity, 0));
                    com.android.billingclient.api.BillingClient inappClient = purchaseActivity.billingClient;
                    Intrinsics.checkNotNull(inappClient);
                    inappClient.queryProductDetailsAsync(inappQuery, new PurchaseListListener(purchaseActivity, 1));
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(response, "billingResult");
                if (response.getResponseCode() == 0) {
                    // The editor is created here but not committed here; it is handed uncommitted
                    // to the purchase listener as its first argument.
                    SharedPreferences.Editor edit = purchaseActivity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    Intrinsics.checkNotNullExpressionValue(edit, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    com.android.billingclient.api.BillingClient billingHelper = purchaseActivity.billingClient;
                    Intrinsics.checkNotNull(billingHelper);
                    QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
                    // Only subscription purchases are requested from this path.
                    builder.setProductType("subs");
                    billingHelper.queryPurchasesAsync(builder.build(), new PurchaseQueryListener(edit, purchaseActivity, 0));
                }
                return;
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // nothing to do when the connection drops
    }
}
