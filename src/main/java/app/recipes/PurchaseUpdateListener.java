package app.recipes;

import com.android.billingclient.api.Purchase;
import com.welsabex.lunchrecipes.PurchaseActivity;

import billing.BillingOutcome;
import billing.PurchasesListener;

import java.util.Iterator;
import java.util.List;

public final class PurchaseUpdateListener implements PurchasesListener {
    public final PurchaseActivity activity;

    public PurchaseUpdateListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public final void onPurchasesUpdated(BillingOutcome billingResult, List purchases) {
        int theme = PurchaseActivity.LIGHT_THEME;
        PurchaseActivity purchaseActivity = this.activity;
        if (billingResult.responseCode == 0 && purchases != null) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                purchaseActivity.handlePurchase(purchase);
            }
        }
    }
}
