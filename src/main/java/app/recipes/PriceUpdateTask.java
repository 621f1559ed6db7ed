package app.recipes;

import android.view.View;
import android.widget.TextView;

import com.welsabex.lunchrecipes.PurchaseActivity;
import com.welsabex.lunchrecipes.R;

import java.util.ArrayList;
import java.util.List;

public final class PriceUpdateTask implements Runnable {
    public final int action;
    public final List productDetailsList;
    public final PurchaseActivity activity;

    public PriceUpdateTask(ArrayList list, PurchaseActivity purchaseActivity, int i) {
        this.action = i;
        this.productDetailsList = list;
        this.activity = purchaseActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        PurchaseActivity purchaseActivity = this.activity;
        List<billing.ProductListing> list = this.productDetailsList;
        switch (action) {
            case 0:
                com.google.firebase.storage.h_2.z(list, "$productDetailsList");
                com.google.firebase.storage.h_2.z(purchaseActivity, "this$0");
                for (billing.ProductListing product : list) {
                    if (com.google.firebase.storage.h_2.t(product.productId, "recipes_inapp")) {
                        TextView oneTimeRateText = purchaseActivity.oneTimeRateText;
                        if (oneTimeRateText != null) {
                            billing.OneTimeOffer offer = product.oneTimeOffer();
                            oneTimeRateText.setText(offer != null ? offer.formattedPrice : null);
                            purchaseActivity.oneTimeProduct = product;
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
                                hostLayout.setVisibility(0);
                            } else {
                                com.google.firebase.storage.h_2.h0("hostRelativelayout");
                                throw null;
                            }
                        } else {
                            com.google.firebase.storage.h_2.h0("onetimerate");
                            throw null;
                        }
                    }
                }
                return;
            default:
                com.google.firebase.storage.h_2.z(list, "$productDetailsList");
                com.google.firebase.storage.h_2.z(purchaseActivity, "this$0");
                for (billing.ProductListing product : list) {
                    boolean isMonthly = com.google.firebase.storage.h_2.t(product.productId, "recipes_monthly4");
                    List offers = product.subscriptionOffers;
                    if (isMonthly) {
                        TextView monthlyRateText = purchaseActivity.monthlyRateText;
                        if (monthlyRateText != null) {
                            StringBuilder builder = new StringBuilder();
                            billing.SubscriptionOffer offer;
                            pricing.PricingPhaseList phases;
                            ArrayList phaseList;
                            billing.PricePhase phase;
                            String price;
                            if (offers != null && (offer = (billing.SubscriptionOffer) offers.get(0)) != null
                                    && (phases = offer.pricingPhases) != null && (phaseList = phases.phases) != null
                                    && (phase = (billing.PricePhase) phaseList.get(0)) != null) {
                                price = phase.formattedPrice;
                            } else {
                                price = null;
                            }
                            monthlyRateText.setText(builder.append(price).append(" / ").append(purchaseActivity.getString(R.string.month)).toString());
                            purchaseActivity.monthlyProduct = product;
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
                                hostLayout.setVisibility(0);
                            } else {
                                com.google.firebase.storage.h_2.h0("hostRelativelayout");
                                throw null;
                            }
                        } else {
                            com.google.firebase.storage.h_2.h0("monthlyrate");
                            throw null;
                        }
                    } else if (com.google.firebase.storage.h_2.t(product.productId, "recipes_yearly4")) {
                        TextView yearlyRateText = purchaseActivity.yearlyRateText;
                        if (yearlyRateText != null) {
                            StringBuilder builder = new StringBuilder();
                            billing.SubscriptionOffer offer;
                            pricing.PricingPhaseList phases;
                            ArrayList phaseList;
                            billing.PricePhase phase;
                            String price;
                            if (offers != null && (offer = (billing.SubscriptionOffer) offers.get(0)) != null
                                    && (phases = offer.pricingPhases) != null && (phaseList = phases.phases) != null
                                    && (phase = (billing.PricePhase) phaseList.get(0)) != null) {
                                price = phase.formattedPrice;
                            } else {
                                price = null;
                            }
                            yearlyRateText.setText(builder.append(price).append(" / ").append(purchaseActivity.getString(R.string.year)).toString());
                            purchaseActivity.yearlyProduct = product;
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
                                hostLayout.setVisibility(0);
                            } else {
                                com.google.firebase.storage.h_2.h0("hostRelativelayout");
                                throw null;
                            }
                        } else {
                            com.google.firebase.storage.h_2.h0("yearlyrate");
                            throw null;
                        }
                    }
                }
                return;
        }
    }
}
