/*
 * Builds the settings screen from the "pref" shared preferences: it picks and stores the light or
 * dark style, fills each row's label or status, and attaches a listener to each tappable row. Most
 * rows share one listener class and differ only by the integer code passed with this activity. The
 * notification and premium rows get their own listener classes. For users whose "premiumuser"
 * value is 0, it shows an ad-privacy row when consent requires it and loads a banner, which
 * onDestroy releases. applyThemeAndRestart rebuilds the app from HomeActivity after a theme
 * change.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import app.recipes.SettingsOptionClickListener;
import app.recipes.ClickListener;
import app.recipes.RecipeActionListener;
import app.recipes.RecipeDatabase;

public final class SettingsActivity extends AppCompatActivity {
    public static final int defaultFlag = 0;
    public Toolbar toolbar;
    public int themeMode;
    /**
     * Holds the content-server prefix; onCreate replaces it with the stored "contentServer" value
     * and then uses it to recognise the default profile photo.
     */
    public String contentServer = "https://content-server.example/";
    public LinearLayout themeLayout;
    public TextView themeStatus;
    public TextView languageText;
    public LinearLayout accountLayout;
    public ImageView profileImage;
    public TextView signInText;
    public LinearLayout premiumLayout;
    public TextView removeAdsText;
    public ImageView premiumCrown;
    public LinearLayout notificationLayout;
    public TextView notificationStatus;
    public TextView moreAppsText;
    public TextView shareAppText;
    public TextView termsText;
    public TextView adPersonalisationText;
    public ImageView youtubeIcon;
    public ImageView facebookIcon;
    public ImageView instagramIcon;
    public LinearProgressIndicator progressBar;
    public String lang;
    /**
     * Stays null for premium users because the banner is only created when "premiumuser" is 0, so
     * onDestroy checks it before destroying.
     */
    private AdView googleBanner;

    /**
     * Reads the stored preferences, chooses and applies the theme before inflating the layout,
     * then binds views, status texts, listeners, the ad row, the banner and an analytics event in
     * that order.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreference;
        super.onCreate(savedInstanceState);
        sharedPreference = getSharedPreferences("pref", Context.MODE_PRIVATE);
        int theme = sharedPreference.getInt("theme_selection", 0);
        int premiumuser = sharedPreference.getInt("premiumuser", 0);
        String displayname = sharedPreference.getString("displayname", "");
        String photourl = sharedPreference.getString("photourl", "");
        this.lang = String.valueOf(sharedPreference.getString("lang", ""));
        int notification2 = sharedPreference.getInt("notification2", 0);

        // The stored value is used when present; the null check below falls back to the same
        // default prefix so the photo comparison never joins onto a null.
        String contentServer = sharedPreference.getString("contentServer", "https://content-server.example/");
        this.contentServer = (contentServer == null) ? "https://content-server.example/" : contentServer;

        // One editor is shared by the theme branches and by the notification listener below, and
        // each theme write is committed synchronously before setTheme runs.
        SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        // "theme_selection" 0 follows the system, 1 forces light and 2 forces dark; each of these
        // also records the chosen style id under "theme". Any other value applies the light style
        // without writing "theme".
        switch (theme) {
            case 0:
                // The system night bits are isolated with mask 48: 0 or 16 store the light style,
                // 32 stores the dark style, and any other result leaves themeMode at its current
                // value.
                int nightModeFlags = getResources().getConfiguration().uiMode & 48;
                if (nightModeFlags != 0) {
                    if (nightModeFlags != 16) {
                        if (nightModeFlags == 32) {
                            editor.putInt("theme", R.style.DarkTheme);
                            editor.commit();
                            themeMode = 1;
                        }
                    } else {
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themeMode = 0;
                    }
                } else {
                    editor.putInt("theme", R.style.AppTheme);
                    editor.commit();
                    themeMode = 0;
                }
                // themeMode, set just above, decides the style; setTheme has to run before
                // setContentView or the layout would inflate with the previous theme.
                if (themeMode == 1) {
                    setTheme(R.style.DarkTheme);
                } else {
                    setTheme(R.style.AppTheme);
                }
                break;
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                themeMode = 0;
                setTheme(R.style.AppTheme);
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                themeMode = 1;
                setTheme(R.style.DarkTheme);
                break;
            default:
                setTheme(R.style.AppTheme);
                break;
        }
        // Inflating the layout only after setTheme lets every view pick up the colours of the
        // chosen style.
        setContentView(R.layout.activity_settings);
        new RecipeDatabase(this);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(getString(R.string.settings));
        this.themeLayout = (LinearLayout) findViewById(R.id.themelin);
        this.themeStatus = (TextView) findViewById(R.id.themestatus);
        this.languageText = (TextView) findViewById(R.id.languages);
        this.accountLayout = (LinearLayout) findViewById(R.id.accountLinearlayout);
        this.profileImage = (ImageView) findViewById(R.id.profileimg);
        this.signInText = (TextView) findViewById(R.id.signinTextview);
        this.premiumLayout = (LinearLayout) findViewById(R.id.premiumlin);
        this.removeAdsText = (TextView) findViewById(R.id.removeads);
        this.premiumCrown = (ImageView) findViewById(R.id.premiumcrown);
        this.notificationLayout = (LinearLayout) findViewById(R.id.notificationLinearlayout);
        TextView notificationText = (TextView) findViewById(R.id.notificationTextview);
        this.notificationStatus = (TextView) findViewById(R.id.notificationstatusTextview);
        this.moreAppsText = (TextView) findViewById(R.id.moreapp);
        this.shareAppText = (TextView) findViewById(R.id.shareapp);
        this.termsText = (TextView) findViewById(R.id.terms);
        this.adPersonalisationText = (TextView) findViewById(R.id.adpersonalisation);
        this.youtubeIcon = (ImageView) findViewById(R.id.yt);
        this.facebookIcon = (ImageView) findViewById(R.id.fb);
        this.instagramIcon = (ImageView) findViewById(R.id.insta);
        this.progressBar = (LinearProgressIndicator) findViewById(R.id.progressBar);
        // Only a stored 0 shows "ON"; every other value, such as 1, shows "OFF".
        switch (notification2) {
            case 0:
                notificationStatus.setText("ON");
                break;
            default:
                notificationStatus.setText("OFF");
                break;
        }
        // The listener receives the preferences and the shared editor together with the flag 1, so
        // the notification row can read and write the same "pref" file.
        ClickListener clickListener = new ClickListener(this, sharedPreference, editor, 1);
        notificationLayout.setOnClickListener(clickListener);
        // The theme label mirrors "theme_selection"; an out-of-range value has no case here, so
        // the label keeps its layout text.
        switch (theme) {
            case 0:
                themeStatus.setText(getString(R.string.system_default));
                break;
            case 1:
                themeStatus.setText(getString(R.string.light));
                break;
            case 2:
                themeStatus.setText(getString(R.string.dark));
                break;
        }
        // Each SettingsOptionClickListener receives an integer code and this activity; codes 0
        // through 9 are spread over the rows bound below, one code per row.
        SettingsOptionClickListener settingsOptionClickListener = new SettingsOptionClickListener(2, this);
        languageText.setOnClickListener(settingsOptionClickListener);
        SettingsOptionClickListener settingsOptionClickListener2 = new SettingsOptionClickListener(3, this);
        themeLayout.setOnClickListener(settingsOptionClickListener2);
        // With no stored display name, the profile image is hidden and the sign-in text keeps its
        // layout value.
        if (!Objects.equals(displayname, "")) {
            profileImage.setVisibility(View.VISIBLE);
            signInText.setText(displayname);
            // A photo URL equal to the content-server prefix plus images/default.jpg, or an empty
            // one, shows the launcher icon instead. Any other URL is loaded and circle-cropped by
            // Glide.
            if (!Objects.equals(photourl, this.contentServer + "images/default.jpg")) {
                if (!Objects.equals(photourl, "")) {
                    Glide.with(this).load(photourl).circleCrop().into(profileImage);
                } else {
                    Glide.with(this).load(R.mipmap.ic_launcher).circleCrop().into(profileImage);
                }
            } else {
                Glide.with(this).load(R.mipmap.ic_launcher).circleCrop().into(profileImage);
            }
        } else {
            profileImage.setVisibility(View.GONE);
        }
        SettingsOptionClickListener settingsOptionClickListener3 = new SettingsOptionClickListener(4, this);
        accountLayout.setOnClickListener(settingsOptionClickListener3);
        // The premium row's listener is given the premiumuser value, so the tap handler knows the
        // same status this screen used for its labels.
        RecipeActionListener recipeActionListener = new RecipeActionListener(premiumuser, this);
        premiumLayout.setOnClickListener(recipeActionListener);
        // Only a stored 1 counts as premium here; any other value shows the purchase label and the
        // plain premium icon.
        if (premiumuser == 1) {
            removeAdsText.setText(getString(R.string.premium_member));
            premiumCrown.setImageResource(R.drawable.crown);
        } else {
            removeAdsText.setText(getString(R.string.purchase_menu));
            premiumCrown.setImageResource(R.drawable.ic_premium);
        }
        SettingsOptionClickListener settingsOptionClickListener4 = new SettingsOptionClickListener(5, this);
        moreAppsText.setOnClickListener(settingsOptionClickListener4);
        SettingsOptionClickListener settingsOptionClickListener5 = new SettingsOptionClickListener(6, this);
        shareAppText.setOnClickListener(settingsOptionClickListener5);
        String termsLabel = getString(R.string.privacy) + " & " + getString(R.string.terms);
        termsText.setText(termsLabel);
        SettingsOptionClickListener termsClickListener = new SettingsOptionClickListener(7, this);
        termsText.setOnClickListener(termsClickListener);

        // The ad-personalisation row appears only for non-premium users whose UMP consent
        // information reports privacy options as REQUIRED; in every other case it is hidden.
        if (premiumuser == 0) {
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);

            if (consentInformation.getPrivacyOptionsRequirementStatus() ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                adPersonalisationText.setVisibility(View.VISIBLE);
            } else {
                adPersonalisationText.setVisibility(View.GONE);
            }
        } else {
            adPersonalisationText.setVisibility(View.GONE);
        }

        // The listener is attached even when the row is hidden, so it only fires once the row is
        // visible.
        SettingsOptionClickListener settingsOptionClickListener6 =
                new SettingsOptionClickListener(8, this);
        adPersonalisationText.setOnClickListener(settingsOptionClickListener6);

        SettingsOptionClickListener settingsOptionClickListener7 =
                new SettingsOptionClickListener(9, this);
        youtubeIcon.setOnClickListener(settingsOptionClickListener7);
        SettingsOptionClickListener settingsOptionClickListener8 =
                new SettingsOptionClickListener(0, this);
        facebookIcon.setOnClickListener(settingsOptionClickListener8);
        SettingsOptionClickListener settingsOptionClickListener9 =
                new SettingsOptionClickListener(1, this);
        instagramIcon.setOnClickListener(settingsOptionClickListener9);
        // The frame starts hidden and becomes visible only after a banner is added, so premium
        // users never see an empty ad slot.
        FrameLayout adFrame = (FrameLayout) findViewById(R.id.ad_frame);
        adFrame.setVisibility(View.GONE);
        if (premiumuser == 0) {
            // Requests an inline adaptive banner 320 dp wide sized for the current orientation,
            // then loads one ad request into it.
            AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, 320);

            googleBanner = new AdView(this);
            googleBanner.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            googleBanner.setAdSize(adSize);

            adFrame.addView(googleBanner);
            adFrame.setVisibility(View.VISIBLE);

            AdRequest.Builder adRequest = new AdRequest.Builder();
            googleBanner.loadAd(adRequest.build());
        }
        // Logs a custom event named after the app-name string plus "_Settings_Activity"; any
        // exception from analytics is swallowed so it cannot break screen creation.
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("screen_class", "SettingsActivity");
            String screenName = getString(R.string.appname) + "_Settings_Activity";
            firebaseAnalytics.logEvent(screenName, bundle);
        } catch (Exception e) {
        }
    }

    /**
     * When the selected item's id matches the fixed id checked here, the screen closes; the call
     * is still passed to super for every item.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Releases the banner's resources before the activity is torn down; for premium users there is
     * no banner to release.
     */
    @Override
    protected void onDestroy() {
        if (googleBanner != null) {
            googleBanner.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows the theme-applied toast, finishes every activity in this task, then starts
     * HomeActivity fresh so it and all later screens re-read the stored theme.
     */
    public final void applyThemeAndRestart() {
        Toast.makeText(this, getString(R.string.theme_applied), Toast.LENGTH_SHORT).show();
        finishAffinity();
        startActivity(new Intent(this, HomeActivity.class));
    }
}
