package app.recipes;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.welsabex.lunchrecipes.LanguageActivity;

import java.util.Iterator;
import java.util.List;

public final class PurchaseQueryListener3 implements billing.PurchasesCallback {
    public final int action;
    public final SharedPreferences.Editor editor;
    public final LanguageActivity activity;

    public PurchaseQueryListener3(SharedPreferences.Editor editor, LanguageActivity languageActivity, int i) {
        this.action = i;
        this.editor = editor;
        this.activity = languageActivity;
    }

    @Override
    public final void onPurchasesResult(billing.BillingResponse response, List list) {
        int action = this.action;
        SharedPreferences.Editor editor = this.editor;
        LanguageActivity languageActivity = this.activity;
        switch (action) {
            case 0: {
                int languageFlag = LanguageActivity.languageFlag;
                com.google.firebase.storage.h_2.z(editor, "$editor");
                com.google.firebase.storage.h_2.z(languageActivity, "this$0");
                com.google.firebase.storage.h_2.z(response, "billingResult");
                com.google.firebase.storage.h_2.z(list, "subscriptionlist");
                if (list.size() > 0) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        com.google.firebase.storage.h_2.y(purchase, "purchase");
                        languageActivity.handlePurchase(purchase);
                    }
                    return;
                }
                // no subscription found, look for a one-time purchase
                billing.BillingConnection billingClient = languageActivity.billingClient;
                com.google.firebase.storage.h_2.w(billingClient);
                billing.PurchaseQueryBuilder builder = billing.PurchaseQuery.newBuilder();
                builder.productType = "inapp";
                billingClient.queryPurchases(builder.build(), new PurchaseQueryListener3(editor, languageActivity, 1));
                return;
            }
            default: {
                int languageFlag = LanguageActivity.languageFlag;
                com.google.firebase.storage.h_2.z(editor, "$editor");
                com.google.firebase.storage.h_2.z(languageActivity, "this$0");
                com.google.firebase.storage.h_2.z(response, "billingResult");
                com.google.firebase.storage.h_2.z(list, "inapplist");
                if (list.size() > 0) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        com.google.firebase.storage.h_2.y(purchase, "purchase");
                        languageActivity.handlePurchase(purchase);
                    }
                    return;
                }
                editor.putInt("premiumuser", 0);
                editor.commit();
                return;
            }
        }
    }
}
