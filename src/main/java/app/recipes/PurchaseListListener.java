/*
 * Receives product details from the billing library and hands them to the purchase screen on its
 * main thread. The type number picks which price update mode and which toast a response leads to;
 * response codes other than 0 and 2 cause nothing here.
 */
package app.recipes;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.welsabex.lunchrecipes.PurchaseActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PurchaseListListener implements ProductDetailsResponseListener {
    public final int type;
    public final PurchaseActivity activity;
    public PurchaseListListener(PurchaseActivity purchaseActivity, int i) {
        this.type = i;
        this.activity = purchaseActivity;
    }
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                int i = billingResult.getResponseCode();
                // 0 is the billing library's OK code; PriceUpdateTask gets the product list with
                // mode 1 here and mode 0 in the other branch.
                if (i == 0) {
                    this.activity.runOnUiThread(new PriceUpdateTask(list, this.activity, 1));

                } else if (i == 2) {
                    this.activity.runOnUiThread(new ToastRunnable(this.activity, 3));
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult_2");
                int i2 = billingResult.getResponseCode();
                if (i2 == 0) {
                    this.activity.runOnUiThread(new PriceUpdateTask(list, this.activity, 0));
                    return;
                } else {
                    if (i2 == 2) {
                        this.activity.runOnUiThread(new ToastRunnable(this.activity, 2));
                        return;
                    }
                    return;
                }
        }
    }
}
