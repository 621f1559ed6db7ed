/*
 * Writes store prices from a product-details result into the purchase screen, and an action code
 * picks which products it handles. Action 0 looks for the one-time product and shows its formatted
 * price. Any other action looks for the monthly and yearly subscriptions and shows the first
 * pricing phase of their first offer, followed by a localized month or year suffix. For each
 * product it recognises, it stores the ProductDetails on the activity, closes the progress dialog
 * if the activity is still alive and reveals the host layout. The first matching product is
 * therefore enough to make the screen visible. Products with other ids are skipped, and an empty
 * list changes nothing.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.welsabex.lunchrecipes.PurchaseActivity;
import com.welsabex.lunchrecipes.R;

import java.util.ArrayList;
import java.util.List;

public final class PriceUpdateTask implements Runnable {
    public final int action;
    /**
     * Items are matched by product id, so their order does not matter and unknown ids are ignored.
     */
    public final List productDetailsList;
    public final PurchaseActivity activity;

    public PriceUpdateTask(List list, PurchaseActivity purchaseActivity, int i) {
        this.action = i;
        this.productDetailsList = list;
        this.activity = purchaseActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        PurchaseActivity purchaseActivity = this.activity;
        List<ProductDetails> list = this.productDetailsList;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(list, "$productDetailsList");
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                for (ProductDetails product : list) {
                    if (Intrinsics.areEqual(product.getProductId(), "recipes_inapp")) {
                        TextView oneTimeRateText = purchaseActivity.oneTimeRateText;
                        if (oneTimeRateText != null) {
                            ProductDetails.OneTimePurchaseOfferDetails offer = product.getOneTimePurchaseOfferDetails();
                            // If the product has no one-time offer, the view is given null, which
                            // a TextView shows as empty text.
                            oneTimeRateText.setText(offer != null ? offer.getFormattedPrice() : null);
                            // Saved only after the price view is confirmed present; when the view
                            // is null, the throw below leaves this field unchanged.
                            purchaseActivity.oneTimeProductDetails = product;
                            try {
                                // Dismissing a dialog that belongs to a finishing or destroyed
                                // activity can throw. The lifecycle check and the surrounding
                                // catch stop a late result from crashing the screen.
                                if (!purchaseActivity.isFinishing() && !purchaseActivity.isDestroyed()) {
                                    purchaseActivity.getProgressDialog();
                                    if (purchaseActivity.getProgressDialog().isShowing()) {
                                        purchaseActivity.getProgressDialog().dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                // dismissing the progress dialog is best effort
                            }
                            // The layout is revealed only after this product's price text has been
                            // set.
                            View hostLayout = purchaseActivity.hostLayout;
                            if (hostLayout != null) {
                                hostLayout.setVisibility(View.VISIBLE);
                            } else {
                                // A null layout or text view means the activity has not finished
                                // setting up its views; the exception names the missing property.
                                Intrinsics.throwUninitializedPropertyAccessException("hostRelativelayout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("onetimerate");
                            throw null;
                        }
                    }
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(list, "$productDetailsList");
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                for (ProductDetails product : list) {
                    // Offers are read for every product, but they are used only for the two known
                    // subscription ids.
                    boolean isMonthly = Intrinsics.areEqual(product.getProductId(), "recipes_monthly4");
                    List offers = product.getSubscriptionOfferDetails();
                    if (isMonthly) {
                        TextView monthlyRateText = purchaseActivity.monthlyRateText;
                        if (monthlyRateText != null) {
                            StringBuilder builder = new StringBuilder();
                            ProductDetails.SubscriptionOfferDetails offer;
                            ProductDetails.PricingPhases phases;
                            List phaseList;
                            ProductDetails.PricingPhase phase;
                            String price;
                            // The chain stops at the first null and falls back to a null price. It
                            // takes index 0 at each level, that is, the first offer and its first
                            // pricing phase. If that phase is an introductory one, its price is
                            // what gets shown.
                            if (offers != null && (offer = (ProductDetails.SubscriptionOfferDetails) offers.get(0)) != null
                                    && (phases = offer.getPricingPhases()) != null && (phaseList = phases.getPricingPhaseList()) != null
                                    && (phase = (ProductDetails.PricingPhase) phaseList.get(0)) != null) {
                                price = phase.getFormattedPrice();
                            } else {
                                price = null;
                            }
                            // StringBuilder.append(null) writes the text "null", so a missing
                            // price appears as "null / " plus the month string. A found price such
                            // as "4.99" becomes "4.99 / " plus the month string.
                            monthlyRateText.setText(builder.append(price).append(" / ").append(purchaseActivity.getString(R.string.month)).toString());
                            // Monthly details go to firstSubscriptionDetails, and yearly details
                            // go to secondSubscriptionDetails.
                            purchaseActivity.firstSubscriptionDetails = product;
                            try {
                                if (!purchaseActivity.isFinishing() && !purchaseActivity.isDestroyed()) {
                                    purchaseActivity.getProgressDialog();
                                    if (purchaseActivity.getProgressDialog().isShowing()) {
                                        purchaseActivity.getProgressDialog().dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                // dismissing the progress dialog is best effort
                            }
                            View hostLayout = purchaseActivity.hostLayout;
                            if (hostLayout != null) {
                                hostLayout.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("hostRelativelayout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("monthlyrate");
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(product.getProductId(), "recipes_yearly4")) {
                        TextView yearlyRateText = purchaseActivity.yearlyRateText;
                        if (yearlyRateText != null) {
                            StringBuilder builder = new StringBuilder();
                            ProductDetails.SubscriptionOfferDetails offer;
                            ProductDetails.PricingPhases phases;
                            List phaseList;
                            ProductDetails.PricingPhase phase;
                            String price;
                            if (offers != null && (offer = (ProductDetails.SubscriptionOfferDetails) offers.get(0)) != null
                                    && (phases = offer.getPricingPhases()) != null && (phaseList = phases.getPricingPhaseList()) != null
                                    && (phase = (ProductDetails.PricingPhase) phaseList.get(0)) != null) {
                                price = phase.getFormattedPrice();
                            } else {
                                price = null;
                            }
                            yearlyRateText.setText(builder.append(price).append(" / ").append(purchaseActivity.getString(R.string.year)).toString());
                            purchaseActivity.secondSubscriptionDetails = product;
                            try {
                                if (!purchaseActivity.isFinishing() && !purchaseActivity.isDestroyed()) {
                                    purchaseActivity.getProgressDialog();
                                    if (purchaseActivity.getProgressDialog().isShowing()) {
                                        purchaseActivity.getProgressDialog().dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                // dismissing the progress dialog is best effort
                            }
                            View hostLayout = purchaseActivity.hostLayout;
                            if (hostLayout != null) {
                                hostLayout.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("hostRelativelayout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("yearlyrate");
                            throw null;
                        }
                    }
                }
                return;
        }
    }
}
