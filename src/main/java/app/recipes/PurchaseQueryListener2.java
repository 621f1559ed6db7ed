/*
 * Decides whether the user counts as premium by checking owned purchases in two chained queries.
 * Type 0 handles the subscription list; if it is empty it starts an in-app purchase query whose
 * answer goes to a new instance of type 1. Either branch that finds purchases stores premiumuser
 * as 1 and passes each purchase to the home activity; only type 1 with an empty list stores 0, so
 * the flag drops to 0 only when both lists are empty.
 */
package app.recipes;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.welsabex.lunchrecipes.HomeActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class PurchaseQueryListener2 implements PurchasesResponseListener {
    public final int type;
    /**
     * Handed on unchanged to the type 1 instance, so both stages write through the same editor.
     */
    public final SharedPreferences.Editor editor;
    public final HomeActivity homeActivity;
    public PurchaseQueryListener2(SharedPreferences.Editor editor, HomeActivity homeActivity, int i) {
        this.type = i;
        this.editor = editor;
        this.homeActivity = homeActivity;
    }
    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        boolean z = true;
        switch (this.type) {
            case 0:
                int i2 = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(this.editor, "$editor");
                Intrinsics.checkNotNullParameter(this.homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(list, "subscriptionlist");
                if (list.size() <= 0) {
                    z = false;
                }
                if (z) {
                    this.editor.putInt("premiumuser", 1);
                    // commit writes synchronously, so the flag is stored before any purchase is
                    // handled.
                    this.editor.commit();
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        Purchase purchase2 = (Purchase) it2.next();
                        Intrinsics.checkNotNullExpressionValue(purchase2, "purchase");
                        this.homeActivity.handlePurchase(purchase2);
                    }
                    return;
                }
                // No subscription found: fall back to checking one-time purchases.
                BillingClient billingConnection = this.homeActivity.billingClient;
                // Throws if the home activity's billing client is null at this point, instead of
                // querying.
                Intrinsics.checkNotNull(billingConnection);
                HomeActivity homeActivity2 = this.homeActivity;
                SharedPreferences.Editor editor = this.editor;
                QueryPurchasesParams.Builder queryBuilder = QueryPurchasesParams.newBuilder();
                // inapp is the billing library's product type for one-time purchases.
                queryBuilder.setProductType("inapp");

                // The chained listener runs later, when the second query answers; this call
                // returns at once.
                billingConnection.queryPurchasesAsync(queryBuilder.build(), new PurchaseQueryListener2(editor, homeActivity2, 1));
                return;
            default:
                int i = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(this.editor, "$editor");
                Intrinsics.checkNotNullParameter(this.homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(list, "inapplist");
                // Example: no subscriptions but one in-app purchase gives premiumuser 1; both
                // lists empty gives 0.
                if (list.size() > 0) {
                    this.editor.putInt("premiumuser", 1);
                    this.editor.commit();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                        this.homeActivity.handlePurchase(purchase);
                    }
                    return;
                } else {
                    this.editor.putInt("premiumuser", 0);
                    this.editor.commit();
                    return;
                }
        }
    }
}
