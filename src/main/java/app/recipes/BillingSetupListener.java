package app.recipes;

import android.content.SharedPreferences;

import com.welsabex.lunchrecipes.PurchaseActivity;

public final class BillingSetupListener implements billing.BillingSetupCallback {
    public final int action;
    public final PurchaseActivity activity;

    public BillingSetupListener(PurchaseActivity purchaseActivity, int i) {
        this.action = i;
        this.activity = purchaseActivity;
    }

    @Override
    public final void onSetupFinished(billing.BillingResponse response) {
        int action = this.action;
        PurchaseActivity purchaseActivity = this.activity;
        switch (action) {
            case 0:
                com.google.firebase.storage.h_2.z(response, "billingResult");
                if (response.responseCode == 0) {
                    query.ProductListBuilder subsListBuilder = new query.ProductListBuilder((query.BuilderAccess) null);
                    billing.ProductQueryBuilder monthlyBuilder = new billing.ProductQueryBuilder();
                    monthlyBuilder.productId = "recipes_monthly4";
                    monthlyBuilder.productType = "subs";
                    billing.ProductQuery monthlyProduct = monthlyBuilder.build();
                    billing.ProductQueryBuilder yearlyBuilder = new billing.ProductQueryBuilder();
                    yearlyBuilder.productId = "recipes_yearly4";
                    yearlyBuilder.productType = "subs";
                    subsListBuilder.setProducts(lists.FixedList.of(monthlyProduct, yearlyBuilder.build()));
                    billing.ProductDetailsQuery subsQuery = new billing.ProductDetailsQuery(subsListBuilder);
                    query.ProductListBuilder inappListBuilder = new query.ProductListBuilder((query.BuilderAccess) null);
                    billing.ProductQueryBuilder oneTimeBuilder = new billing.ProductQueryBuilder();
                    oneTimeBuilder.productId = "recipes_inapp";
                    oneTimeBuilder.productType = "inapp";
                    Object[] products = {oneTimeBuilder.build()};
                    checks.ArrayChecks.checkElementsNotNull(1, products);
                    inappListBuilder.setProducts(lists.FixedList.fromArray(1, products));
                    billing.ProductDetailsQuery inappQuery = new billing.ProductDetailsQuery(inappListBuilder);
                    billing.BillingConnection subsClient = purchaseActivity.billingHelper;
                    com.google.firebase.storage.h_2.w(subsClient);
                    subsClient.queryProductDetails(subsQuery, new ProductDetailsListener(purchaseActivity, 0));
                    billing.BillingConnection inappClient = purchaseActivity.billingHelper;
                    com.google.firebase.storage.h_2.w(inappClient);
                    inappClient.queryProductDetails(inappQuery, new ProductDetailsListener(purchaseActivity, 1));
                }
                return;
            default:
                com.google.firebase.storage.h_2.z(response, "billingResult");
                if (response.responseCode == 0) {
                    SharedPreferences.Editor edit = purchaseActivity.getSharedPreferences("pref", 0).edit();
                    com.google.firebase.storage.h_2.y(edit, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    billing.BillingConnection billingHelper = purchaseActivity.billingHelper;
                    com.google.firebase.storage.h_2.w(billingHelper);
                    billing.PurchaseQueryBuilder builder = billing.PurchaseQuery.newBuilder();
                    builder.productType = "subs";
                    billingHelper.queryPurchases(builder.build(), new PurchaseCheckListener(edit, purchaseActivity, 0));
                }
                return;
        }
    }

    @Override
    public final void onDisconnected() {
        // nothing to do when the connection drops
    }
}
