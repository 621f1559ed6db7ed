package com.welsabex.lunchrecipes;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.recipes.RemoteConfigCompleteListener;
import app.recipes.SplashCallback;

/**
 * The launcher. Starts the Remote Config refresh of the content server, lets the app-open ad show when one
 * is ready, then opens LanguageActivity on the first start (no language chosen yet) or HomeActivity.
 */
public final class SplashActivity extends AppCompatActivity {
    public static int flag = 0;
    private boolean proceeded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int theme = prefs.getInt("theme_selection", 0);
        boolean dark = theme == 2 || (theme == 0
                && (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        editor.putInt("theme", dark ? R.style.DarkTheme : R.style.AppTheme);
        editor.commit();
        setTheme(dark ? R.style.DarkTheme : R.style.AppTheme);
        setContentView(R.layout.activity_splash);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(
                new RemoteConfigCompleteListener(prefs.getLong("lastCheckServer", 0L), editor));

        Application application = getApplication();
        if (!prefs.getString("lang", "").equals("") && prefs.getInt("premiumuser", 0) == 0
                && application instanceof MyApplication
                && UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            // Shows the app-open ad when one is loaded; proceed() runs once it is done (or at once).
            ((MyApplication) application).appOpenAdManager.showAdIfReady(this, new SplashCallback(this));
        } else {
            proceed();
        }
    }

    /** Opens the next screen: LanguageActivity while no language is chosen, else HomeActivity. */
    public final void proceed() {
        if (proceeded) {
            return;
        }
        proceeded = true;
        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        Intent intent;
        if (prefs.getString("lang", "").equals("")) {
            intent = new Intent(this, LanguageActivity.class);
        } else {
            intent = new Intent(this, HomeActivity.class);
            if (getIntent().getExtras() != null) {
                // Data of a tapped notification (e.g. "notificationContent") goes on to the home screen.
                intent.putExtras(getIntent().getExtras());
            }
        }
        startActivity(intent);
        finish();
    }
}
