/*
 * Presents the premium purchase screen and grants premium once a purchase completes. onCreate
 * applies the stored or system theme, inflates the layout with its host layout hidden and shows a
 * non-cancelable please-wait dialog. It then builds a BillingClient that sends updates to a
 * PurchaseUpdateListener and starts its connection with a BillingSetupListener. The cards, buttons
 * and links each get a PurchaseClickListener with its own integer code. handlePurchase
 * acknowledges a finished purchase, stores the premiumuser flag and restarts the app. The three
 * ProductDetails fields are public and are never assigned in this class.
 */
package com.welsabex.lunchrecipes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import callbacks.ResultListener;
import app.recipes.BillingSetupListener;
import app.recipes.PurchaseClickListener;
import app.recipes.PurchaseUpdateListener;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;


import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;

public final class PurchaseActivity extends AppCompatActivity {


    public ProductDetails oneTimeProductDetails;

    public ProductDetails secondSubscriptionDetails;

    public ProductDetails firstSubscriptionDetails;

    /**
     * Built in onCreate; handlePurchase checks it and throws a NullPointerException if it is still
     * null.
     */
    public BillingClient billingClient;

    public CardView oneTimeCard;
    public TextView oneTimeRateText;
    public CardView yearlyCard;
    public TextView yearlyRateText;
    public CardView monthlyCard;
    public TextView monthlyRateText;

    /**
     * Kept in a field and also passed to the BillingClient builder, which delivers purchase
     * updates to it.
     */
    public PurchasesUpdatedListener purchaseUpdateListener;

    /**
     * Assigned in onCreate and read through getProgressDialog, which throws until that assignment
     * has happened.
     */
    public Dialog progressDialog;
    public Button cancelButton;
    public TextView progressTextView;

    public Button manageSubscriptionButton;

    public RelativeLayout hostLayout;

    public static final int LIGHT_THEME = 0;

    /**
     * 1 when the dark style was applied in onCreate, otherwise 0.
     */
    public int themeMode;

    /**
     * Returns the dialog or throws UninitializedPropertyAccessException, so a call made before
     * onCreate assigns the field fails at once instead of returning null.
     */
    public final Dialog getProgressDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog!=null) {
            return dialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        throw null;
    }

    public final void handlePurchase(Purchase purchase) {
        // a purchaseState of 4 marks a pending purchase
        boolean pending = purchase.getPurchaseState() == Purchase.PurchaseState.PENDING;
        // Any state other than PENDING, including an unspecified one, is treated as completed; a
        // pending purchase is left untouched and grants nothing here.
        if(pending)
        {

        }
        else {


            // ResultListener is built with code 18 and receives the acknowledgement result
            // asynchronously; nothing after this point waits for that result.
            ResultListener acknowledgeListener = new ResultListener(18);

// Acknowledge purchase if not already acknowledged.
            if (!purchase.isAcknowledged()) {
                String purchaseToken = purchase.getPurchaseToken();

                // A completed purchase without a token cannot be acknowledged, so it stops here
                // with an exception before the premium flag is written.
                if (purchaseToken == null) {
                    throw new IllegalArgumentException(("Purchase token must be set"));
                }

                AcknowledgePurchaseParams acknowledgeParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();

                Intrinsics.checkNotNull(billingClient);
                // Acknowledging tells Google Play the purchase has been granted; Play refunds
                // purchases that are left unacknowledged.
                billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
            }


                SharedPreferences.Editor editor = this.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                Intrinsics.checkNotNullExpressionValue(editor, "this@PurchaseActivity.ge…ef\", MODE_PRIVATE).edit()");

                // premiumuser is set to 1 whether or not the purchase was already acknowledged,
                // and before any acknowledgement result has come back.
                editor.putInt("premiumuser", 1);
                // commit writes to storage synchronously, which matters because the process is
                // ended a few lines later and an asynchronous write could be lost.
                editor.commit();

                Toast.makeText((Context) this, (CharSequence) this.getString(R.string.congrats_premium_member), Toast.LENGTH_SHORT).show();
                // Uses this package's launcher intent; checkNotNull throws if the package has no
                // launchable activity.
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                Intrinsics.checkNotNull(intent);
                // Relaunch the app so the premium state takes effect
                startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
                // Ending the process after queuing the restart means every activity and static
                // value is rebuilt from scratch, so screens that read premiumuser when they are
                // created see the new value.
                Runtime.getRuntime().exit(0);

            }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int themecolor;


        SharedPreferences themesharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        int themeselection = themesharedPreferences.getInt("theme_selection", 0);
        SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();

        // theme_selection 0 defers to the system night mode, 1 and 2 force light and dark, and any
        // other value uses light without writing the theme preference.
        switch (themeselection) {
            case 0:
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themecolor = 0;
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        editor.putInt("theme", R.style.DarkTheme);
                        editor.commit();
                        themecolor = 1;
                        break;
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themecolor = 0;
                        break;
                    default:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themecolor = 0;
                        break;
                }
                break;
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                themecolor = LIGHT_THEME;
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                themecolor = 1;
                break;
            default:
                themecolor = LIGHT_THEME;
                break;
        }
        int themex = themecolor;
        themeMode = themex;

        // setTheme must come before setContentView, or the layout would inflate with the default
        // style.
        if (themeMode ==1){
            setTheme(R.style.DarkTheme);

        }
        else{
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_purchase);

        TextView textView = (TextView) findViewById(R.id.purchase_heading);

        View findViewById = findViewById(R.id.monthlyrate);
        // Each view kept in a field is checked after lookup, so an id missing from the layout
        // fails during onCreate with the lookup named in the message.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.monthlyrate)");
        monthlyRateText = (TextView) findViewById;

        View findViewById2 = findViewById(R.id.yearlyrate);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.yearlyrate)");
        yearlyRateText = (TextView) findViewById2;

        View findViewById3 = findViewById(R.id.onetimerate);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.onetimerate)");
        oneTimeRateText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.monthlycard);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.monthlycard)");

        monthlyCard = (CardView) findViewById4;

        View findViewById5 = findViewById(R.id.yearlycard);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.yearlycard)");

        yearlyCard = (CardView) findViewById5;
        View findViewById6 = findViewById(R.id.onetimecard);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.onetimecard)");

        oneTimeCard = (CardView) findViewById6;
        Button restoreButton = (Button) findViewById(R.id.button_restore);
        ImageView closeButton = (ImageView) findViewById(R.id.close_button);
        TextView termsofuseText = findViewById(R.id.termsofuse);
        View findViewById7 = findViewById(R.id.managesubscriptionbtn);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.managesubscriptionbtn)");
        manageSubscriptionButton = (Button) findViewById7;

        View findViewById8 = findViewById(R.id.hostRelativelayout);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.hostRelativelayout)");
        RelativeLayout relativeLayout = (RelativeLayout) findViewById8;
        hostLayout = relativeLayout;

        // INVISIBLE hides the content but keeps its space in the layout; nothing in this method
        // makes it visible again.
        relativeLayout.setVisibility(View.INVISIBLE);

        progressDialog = new Dialog(this);
        // Back and outside touches do not close the dialog; the only control wired on it here is
        // the cancel button, which gets code 0.
        getProgressDialog().setCancelable(false);
        // requestWindowFeature must be called before setContentView on the dialog, because Android
        // rejects feature requests once content has been added.
        getProgressDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialogbox_progress);

        View findViewById9 = getProgressDialog().findViewById(R.id.progressTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "progressDialog.findViewById(R.id.progressTextview)");

        progressTextView = (TextView) findViewById9;
        View findViewById10 = getProgressDialog().findViewById(R.id.cancelbutton);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "progressDialog.findViewById(R.id.cancelbutton)");
        cancelButton = (Button) findViewById10;
        TextView textView2 = progressTextView;
        if (textView2!=null) {

            textView2.setText(getString(R.string.please_wait));
            Button button = cancelButton;
            if (button!=null) {

                button.setOnClickListener(new PurchaseClickListener(this, 0));

                // The dialog is shown before the billing connection starts, so it covers the
                // hidden content while billing setup runs.
                getProgressDialog().show();



                closeButton.setOnClickListener(new PurchaseClickListener(this, 1));

                purchaseUpdateListener = new PurchaseUpdateListener(this);
                PurchasesUpdatedListener purchaseListener = this.purchaseUpdateListener;

                // enablePendingPurchases lets the client report PENDING purchases, which
                // handlePurchase then leaves alone.
                billingClient = BillingClient.newBuilder(this).setListener(purchaseListener).enablePendingPurchases().build();


                // startConnection returns immediately; the setup result arrives later at the
                // BillingSetupListener, which is created with code 0.
                billingClient.startConnection(new BillingSetupListener(this, 0));

                CardView cardView = monthlyCard;
                if (cardView!=null) {
                    // Every view on this screen gets a PurchaseClickListener built with this
                    // activity and a distinct code from 0 to 7, and that code is the only argument
                    // that differs between them.
                    cardView.setOnClickListener(new PurchaseClickListener(this, 2));
                    CardView cardView2 = yearlyCard;
                    if (cardView2!=null) {
                        cardView2.setOnClickListener(new PurchaseClickListener(this, 3));
                        CardView cardView3 = oneTimeCard;
                        if (cardView3!=null) {
                            cardView3.setOnClickListener(new PurchaseClickListener(this, 4));
                            restoreButton.setOnClickListener(new PurchaseClickListener(this, 5));
                            Button button1 = manageSubscriptionButton;
                            if (button1!=null) {
                                button1.setOnClickListener(new PurchaseClickListener(this, 6));
                                termsofuseText.setOnClickListener(new PurchaseClickListener(this, 7));





                                // Analytics is wrapped so any exception it throws is ignored; the
                                // event name is the appname string followed by _Purchase_Activity.
                                try {
                                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(PurchaseActivity.this);
                                    Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(this@PurchaseActivity)");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("screen_class", "PurchaseActivity");
                                    firebaseAnalytics.logEvent(getString(R.string.appname)+"_Purchase_Activity", bundle);

                                }
                                catch(Exception e){

                                }



                            } else {
                                // Each else branch covers one field found null;
                                // throwUninitializedPropertyAccessException always throws, so the
                                // throw null after it is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException("managesubscriptionbtn");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("onetimecard");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("yearlycard");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("monthlycard");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cancelbutton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressTextview");
            throw null;
        }
    }

}
