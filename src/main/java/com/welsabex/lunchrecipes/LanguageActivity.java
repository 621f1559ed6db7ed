/*
 * Lets the user pick the app language from radio buttons, preselecting the one that matches the
 * saved "lang" code, and passes the choice to a click listener on the done button. onCreate
 * applies the same theme rules as the favourites screen and stores "NA" under "region". It also
 * opens a Google Play Billing connection with this activity as the purchase listener.
 * handlePurchase acknowledges finished, unacknowledged purchases through billingClient, so it
 * depends on onCreate having built that client. The up arrow appears only when the starting intent
 * asks for it.
 */
package com.welsabex.lunchrecipes;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import app.recipes.ClickActionListener;
import app.recipes.SubscriptionSetupListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import callbacks.ResultListener;

import kotlin.jvm.internal.Ref;

public final class LanguageActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    public Toolbar toolbar;
    /**
     * Built in onCreate and left null if building it throws, because that exception is ignored.
     */
    public BillingClient billingClient;
    public static final int DEFAULT_INT = 0;
    public int themeMode = DEFAULT_INT;

    /**
     * Acknowledges a purchase through billingClient, skipping pending ones. For example, PENDING
     * maps to 4 and stops here, while any other state maps to 1 and goes on.
     */
    public final void handlePurchase(Purchase purchase) {
        final boolean purchaseValid;

        int purchaseState = purchase.getPurchaseState() == Purchase.PurchaseState.PENDING ? 4 : 1;
        // Every raw state except 4 counts as purchased
        purchaseValid = (purchaseState != 4);

        if (purchaseValid) {
            final ResultListener purchaseAcknowledgementListener = new ResultListener(17);
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                String token = purchase.getPurchaseToken();

                // A missing token fails at once with IllegalArgumentException, before any billing
                // call is made.
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                // The acknowledgement result arrives later, asynchronously, at the ResultListener
                // passed here.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseAcknowledgementListener);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        // 0 follows the system night mode, 1 forces light and 2 forces dark. Any other value falls
        // back to light without writing "theme".
        int theme = sharedPreferences.getInt("theme_selection", DEFAULT_INT);
        sharedPreferences.getInt("premiumuser", DEFAULT_INT);
        final SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        switch (theme) {
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                themeMode = 0;
                break;
            case 0:

                switch (this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        editor.putInt("theme", R.style.DarkTheme);
                        editor.commit();
                        themeMode = 1;
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:

                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themeMode = 0;
                        break;
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themeMode = 0;
                        break;
                }
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                themeMode = 1;
                break;
        }

        // This must come before setContentView so the layout inflates with the chosen style.
        if (themeMode == 1) {
            setTheme(R.style.DarkTheme);

        } else {
            setTheme(R.style.AppTheme);
        }

        setContentView(R.layout.activity_language);
        AppBarLayout appbar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        try {
            // This activity itself receives purchase updates through onPurchasesUpdated. Any
            // failure while building the client or starting the connection is ignored, so the
            // screen still opens without billing.
            billingClient = BillingClient.newBuilder(LanguageActivity.this).setListener(this).enablePendingPurchases().build();
            // Start a connection to Google Billing
            billingClient.startConnection(new SubscriptionSetupListener(this, 1));
        } catch (Exception ignored) {

        }
        // String.valueOf turns a missing extra into "null". The equals check below therefore
        // cannot throw; it simply leaves the toolbar without an up arrow.
        String enableback = String.valueOf(this.getIntent().getStringExtra("enableBackpress"));
        if (enableback.equals("yes")) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setTitle(getString(R.string.languages));
        }

        // Overwritten with "NA" every time this screen opens.
        editor.putString("region", "NA");
        editor.commit();
        // The holder is shared with the done-button listener, so that listener sees whatever
        // string element holds when it runs, not a copy taken now.
        final Ref.ObjectRef<String> language = new Ref.ObjectRef<>();
        // When no code is saved the result is "", which checks radio0 just as "en" does. A saved
        // code that matches none of the branches checks no button here.
        language.element = sharedPreferences.getString("lang", "");

        if (language.element.equals("en")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio0);
            radio.setChecked(true);
        } else if (language.element.equals("it")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio3);
            radio.setChecked(true);
        } else if (language.element.equals("es")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio4);
            radio.setChecked(true);
        } else if (language.element.equals("nl")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio7);
            radio.setChecked(true);
        } else if (language.element.equals("fr")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio8);
            radio.setChecked(true);
        } else if (language.element.equals("ru")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio18);
            radio.setChecked(true);
        } else if (language.element.equals("de")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio20);
            radio.setChecked(true);
        } else if (language.element.equals("pl")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio21);
            radio.setChecked(true);
        } else if (language.element.equals("pt-BR")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio22);
            radio.setChecked(true);
        } else if (language.element.equals("hi")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio23);
            radio.setChecked(true);
        } else if (language.element.equals("zh-CN")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio24);
            radio.setChecked(true);
        } else if (language.element.equals("ar")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio25);
            radio.setChecked(true);
        } else if (language.element.equals("")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radio0);
            radio.setChecked(true);
        }
        Button done = findViewById(R.id.button1);
        // Handling of the done button is left to ClickActionListener, which receives this activity
        // and the shared language holder.
        done.setOnClickListener(new ClickActionListener(6, this, language));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and super still runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List purchases) {
    }
}
