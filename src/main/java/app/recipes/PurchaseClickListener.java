package app.recipes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import billing.BillingClient;
import billing.BillingFlowParams;
import billing.BillingFlowParamsBuilder;
import billing.OfferDetails;
import billing.ProductDetails;
import billing.PurchasesUpdatedListener;
import collections.Lists;
import com.welsabex.lunchrecipes.PurchaseActivity;
import com.welsabex.lunchrecipes.R;
import com.google.firebase.storage.h_2;
import purchaseparams.ProductParamsBuilder;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseClickListener implements View.OnClickListener {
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
                h_2.z(purchaseActivity, "this$0");
                purchaseActivity.finish();
                return;
            }
            case 1: {
                h_2.z(purchaseActivity, "this$0");
                purchaseActivity.onBackPressed();
                return;
            }
            case 2: {
                h_2.z(purchaseActivity, "this$0");
                ProductDetails details = purchaseActivity.firstSubscriptionDetails;
                if (details != null) {
                    List offers = details.offerDetails;
                    OfferDetails offer;
                    String offerToken;
                    if (offers != null && (offer = (OfferDetails) offers.get(0)) != null) {
                        offerToken = offer.offerToken;
                    } else {
                        offerToken = null;
                    }
                    ProductParamsBuilder paramsBuilder = new ProductParamsBuilder((Object) null);
                    ProductDetails selected = purchaseActivity.firstSubscriptionDetails;
                    h_2.w(selected);
                    paramsBuilder.setProductDetails(selected);
                    h_2.w(offerToken);
                    paramsBuilder.offerToken = offerToken;
                    List list = Lists.listOf(paramsBuilder.build());
                    BillingFlowParamsBuilder flowBuilder = new BillingFlowParamsBuilder(0);
                    flowBuilder.productParams = new ArrayList<>(list);
                    BillingFlowParams flowParams = flowBuilder.build();
                    BillingClient billingClient = purchaseActivity.billingClient;
                    h_2.w(billingClient);
                    h_2.y(billingClient.launchBillingFlow(purchaseActivity, flowParams),
                            "billingClient!!.launchBi\u2026ivity, billingFlowParams)");
                } else {
                    Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.please_wait_or_reload), 0).show();
                }
                return;
            }
            case 3: {
                h_2.z(purchaseActivity, "this$0");
                ProductDetails details = purchaseActivity.secondSubscriptionDetails;
                if (details != null) {
                    List offers = details.offerDetails;
                    OfferDetails offer;
                    String offerToken;
                    if (offers != null && (offer = (OfferDetails) offers.get(0)) != null) {
                        offerToken = offer.offerToken;
                    } else {
                        offerToken = null;
                    }
                    ProductParamsBuilder paramsBuilder = new ProductParamsBuilder((Object) null);
                    ProductDetails selected = purchaseActivity.secondSubscriptionDetails;
                    h_2.w(selected);
                    paramsBuilder.setProductDetails(selected);
                    h_2.w(offerToken);
                    paramsBuilder.offerToken = offerToken;
                    List list = Lists.listOf(paramsBuilder.build());
                    BillingFlowParamsBuilder flowBuilder = new BillingFlowParamsBuilder(0);
                    flowBuilder.productParams = new ArrayList<>(list);
                    BillingFlowParams flowParams = flowBuilder.build();
                    BillingClient billingClient = purchaseActivity.billingClient;
                    h_2.w(billingClient);
                    h_2.y(billingClient.launchBillingFlow(purchaseActivity, flowParams),
                            "billingClient!!.launchBi\u2026ivity, billingFlowParams)");
                } else {
                    Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.please_wait_or_reload), 0).show();
                }
                return;
            }
            case 4: {
                h_2.z(purchaseActivity, "this$0");
                ProductDetails details = purchaseActivity.oneTimeProductDetails;
                if (details != null) {
                    ProductParamsBuilder paramsBuilder = new ProductParamsBuilder((Object) null);
                    h_2.w(details);
                    paramsBuilder.setProductDetails(details);
                    List list = Lists.listOf(paramsBuilder.build());
                    BillingFlowParamsBuilder flowBuilder = new BillingFlowParamsBuilder(0);
                    flowBuilder.productParams = new ArrayList<>(list);
                    BillingFlowParams flowParams = flowBuilder.build();
                    BillingClient billingClient = purchaseActivity.billingClient;
                    h_2.w(billingClient);
                    h_2.y(billingClient.launchBillingFlow(purchaseActivity, flowParams),
                            "billingClient!!.launchBi\u2026ivity, billingFlowParams)");
                } else {
                    Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.please_wait_or_reload), 0).show();
                }
                return;
            }
            case 5: {
                h_2.z(purchaseActivity, "this$0");
                try {
                    PurchasesUpdatedListener listener = purchaseActivity.purchasesUpdatedListener;
                    if (listener == null) {
                        h_2.h0("purchasesUpdatedListener");
                        throw null;
                    }
                    (purchaseActivity.billingClient = new BillingClient(purchaseActivity, listener))
                            .startConnection(new BillingConnectionListener(purchaseActivity, 1));
                } catch (Exception e) {}
                return;
            }
            case 6: {
                h_2.z(purchaseActivity, "this$0");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                purchaseActivity.startActivity(intent);
                return;
            }
            default: {
                h_2.z(purchaseActivity, "this$0");
                try {
                    purchaseActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www." + purchaseActivity.getString(R.string.website) + "/terms.html")));
                } catch (Exception e) {}
                return;
            }
        }
    }
}
