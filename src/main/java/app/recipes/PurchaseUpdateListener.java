/*
 * Receives purchase updates from the billing library and passes each purchase of a successful
 * update to PurchaseActivity.handlePurchase, one at a time in list order.
 */
package app.recipes;

import com.android.billingclient.api.Purchase;
import com.welsabex.lunchrecipes.PurchaseActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.Iterator;
import java.util.List;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final PurchaseActivity activity;

    public PurchaseUpdateListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        int theme = PurchaseActivity.LIGHT_THEME;
        PurchaseActivity purchaseActivity = this.activity;
        // Response code 0 is the billing library's OK. Any other code, or a null list, is ignored
        // here without telling the user.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                purchaseActivity.handlePurchase(purchase);
            }
        }
    }
}
