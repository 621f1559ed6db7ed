/*
 * One click listener serves several buttons on the purchase screen, and the action code set at
 * construction picks what a click does. It can close the screen, go back, start the Play Billing
 * purchase flow for one of two subscriptions or a one-time product, connect a new billing client,
 * or open an outside page. The purchase branches read product details and the billing client from
 * fields of the PurchaseActivity. Until the activity has filled those fields, a purchase click
 * only shows a wait-or-reload toast.
 */
package app.recipes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import kotlin.collections.CollectionsKt;
import com.welsabex.lunchrecipes.PurchaseActivity;
import com.welsabex.lunchrecipes.R;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseClickListener implements View.OnClickListener {
    /**
     * Action codes work as follows. 0 finishes, 1 goes back, 2 and 3 buy the first and second
     * subscription, and 4 buys the one-time product. 5 reconnects billing, 6 opens the
     * subscription account page, and any other value opens the terms page.
     */
    public final int action;
    public final PurchaseActivity activity;

    public PurchaseClickListener(PurchaseActivity purchaseActivity, int i) {
        this.action = i;
        this.activity = purchaseActivity;
    }

    @Override
    public final void onClick(View view) {
        PurchaseActivity purchaseActivity = this.activity;
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                // This ends the screen directly, while case 1 goes through onBackPressed, which
                // the activity can override.
                purchaseActivity.finish();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                purchaseActivity.onBackPressed();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                // These details stay null until the activity has loaded them, so an early click
                // falls through to the toast branch below.
                ProductDetails details = purchaseActivity.firstSubscriptionDetails;
                if (details != null) {
                    List offers = details.getSubscriptionOfferDetails();
                    SubscriptionOfferDetails offer;
                    String offerToken;
                    // Only the first offer of the subscription is used, and its token names that
                    // offer in the purchase request.
                    if (offers != null && (offer = (SubscriptionOfferDetails) offers.get(0)) != null) {
                        offerToken = offer.getOfferToken();
                    } else {
                        offerToken = null;
                    }
                    Builder paramsBuilder = ProductDetailsParams.newBuilder();
                    ProductDetails selected = purchaseActivity.firstSubscriptionDetails;
                    Intrinsics.checkNotNull(selected);
                    paramsBuilder.setProductDetails(selected);
                    // A subscription purchase needs an offer token, so a missing one throws here
                    // instead of building params without it.
                    Intrinsics.checkNotNull(offerToken);
                    paramsBuilder.setOfferToken(offerToken);
                    // The flow takes a list of product params, and this one holds a single entry,
                    // so one product is bought per click.
                    List list = CollectionsKt.listOf(paramsBuilder.build());
                    BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                    flowBuilder.setProductDetailsParamsList(new ArrayList<>(list));
                    BillingFlowParams flowParams = flowBuilder.build();
                    BillingClient billingClient = purchaseActivity.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    // launchBillingFlow opens the purchase sheet, but its BillingResult is only
                    // checked for null. The outcome of the purchase reaches the activity through
                    // the PurchasesUpdatedListener set on the client.
                    Intrinsics.checkNotNullExpressionValue(billingClient.launchBillingFlow(purchaseActivity, flowParams),
                            "billingClient!!.launchBi\u2026ivity, billingFlowParams)");
                } else {
                    Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.please_wait_or_reload), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                // Same steps as case 2, but using the second subscription's details.
                ProductDetails details = purchaseActivity.secondSubscriptionDetails;
                if (details != null) {
                    List offers = details.getSubscriptionOfferDetails();
                    SubscriptionOfferDetails offer;
                    String offerToken;
                    if (offers != null && (offer = (SubscriptionOfferDetails) offers.get(0)) != null) {
                        offerToken = offer.getOfferToken();
                    } else {
                        offerToken = null;
                    }
                    Builder paramsBuilder = ProductDetailsParams.newBuilder();
                    ProductDetails selected = purchaseActivity.secondSubscriptionDetails;
                    Intrinsics.checkNotNull(selected);
                    paramsBuilder.setProductDetails(selected);
                    Intrinsics.checkNotNull(offerToken);
                    paramsBuilder.setOfferToken(offerToken);
                    List list = CollectionsKt.listOf(paramsBuilder.build());
                    BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                    flowBuilder.setProductDetailsParamsList(new ArrayList<>(list));
                    BillingFlowParams flowParams = flowBuilder.build();
                    BillingClient billingClient = purchaseActivity.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    Intrinsics.checkNotNullExpressionValue(billingClient.launchBillingFlow(purchaseActivity, flowParams),
                            "billingClient!!.launchBi\u2026ivity, billingFlowParams)");
                } else {
                    Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.please_wait_or_reload), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                // A one-time product carries no subscription offer, so only the product details
                // are set and no offer token.
                ProductDetails details = purchaseActivity.oneTimeProductDetails;
                if (details != null) {
                    Builder paramsBuilder = ProductDetailsParams.newBuilder();
                    Intrinsics.checkNotNull(details);
                    paramsBuilder.setProductDetails(details);
                    List list = CollectionsKt.listOf(paramsBuilder.build());
                    BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                    flowBuilder.setProductDetailsParamsList(new ArrayList<>(list));
                    BillingFlowParams flowParams = flowBuilder.build();
                    BillingClient billingClient = purchaseActivity.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    Intrinsics.checkNotNullExpressionValue(billingClient.launchBillingFlow(purchaseActivity, flowParams),
                            "billingClient!!.launchBi\u2026ivity, billingFlowParams)");
                } else {
                    Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.please_wait_or_reload), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                // The listener must already be set on the activity. If it is not, the
                // uninitialized-property exception is caught below and nothing happens. Otherwise
                // a new client replaces the activity's billingClient field and starts connecting.
                // Its setup result goes to the BillingSetupListener built with the activity and
                // code 1.
                try {
                    PurchasesUpdatedListener listener = purchaseActivity.purchaseUpdateListener;
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("purchasesUpdatedListener");
                        throw null;
                    }
                    (purchaseActivity.billingClient = BillingClient.newBuilder(purchaseActivity).setListener(listener).enablePendingPurchases().build())
                            .startConnection(new BillingSetupListener(purchaseActivity, 1));
                } catch (Exception e) {}
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                // The view intent hands the account subscriptions page to whichever app handles
                // the address, where the user manages subscriptions.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                purchaseActivity.startActivity(intent);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                try {
                    // The terms address is built from the website string resource. If starting the
                    // activity fails, for example because no app can open it, the catch leaves the
                    // screen unchanged.
                    purchaseActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www." + purchaseActivity.getString(R.string.website) + "/terms.html")));
                } catch (Exception e) {}
                return;
            }
        }
    }
}
