/*
 * Drives the Settings screen, the premium screen and the push-message service through Robolectric.
 * It starts from Splash as a returning English user and follows each click to the intent it
 * starts. It checks those intents, the stored prefs and the messaging topic set. Async results are
 * polled with waitFor, which idles the main looper between checks. The message tests build
 * RemoteMessage bundles by hand and read the posted notification from the NotificationManager
 * shadow.
 */
package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Settings (rows, theme, notifications), the premium screen and the push-message service.
@RunWith(RobolectricTestRunner.class)
public class SettingsPurchaseTest extends AppTestBase {
    /**
     * Before each test, marks the language as English and the welcome flow as done, so
     * openSettings' path from Splash lands on Home. commit writes at once, so the activities
     * launched next read these values.
     */
    @Before
    public void afterFirstRun() {
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).commit();
    }

    // Home's settings button opens Settings, as the app does.
    static SettingsActivity openSettings() {
        // Starts Splash, then launches the intent Splash started as Home, the way the app moves on
        // after its first run.
        HomeActivity home = launch(started(SplashActivity.class, null), HomeActivity.class);
        home.findViewById(R.id.settingsbtn).performClick();
        return launch(started(home), SettingsActivity.class);
    }

    /**
     * Clicks the view with that id and returns the intent the activity started as a result.
     * Callers then check its component, data or extras.
     */
    static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return started(activity);
    }

    /**
     * Walks every Settings row and checks where each one leads.
     */
    @Test
    public void settingsRowsOpenTheirTargets() {
        SettingsActivity settings = openSettings();

        Intent language = clickAndGetStarted(settings, R.id.languages);
        // The language screen is opened with enableBackpress "yes", and it then shows the up arrow
        // in its action bar.
        assertEquals("yes", language.getStringExtra("enableBackpress"));
        LanguageActivity languages = launch(language, LanguageActivity.class);
        assertTrue((languages.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ((RadioButton) languages.findViewById(R.id.radio3)).setChecked(true);
        // Confirming with radio3 checked stores "it" as the language and restarts Home.
        languages.findViewById(R.id.button1).performClick();
        assertEquals("it", prefs().getString("lang", ""));
        assertEquals(HomeActivity.class.getName(), started(languages).getComponent().getClassName());
        assertEquals(UserProfileActivity.class.getName(),
                clickAndGetStarted(settings, R.id.accountLinearlayout).getComponent().getClassName());
        assertEquals(PurchaseActivity.class.getName(),
                clickAndGetStarted(settings, R.id.premiumlin).getComponent().getClassName());
        // For a user who has not paid, the remove-ads row shows the purchase_menu text.
        assertEquals(settings.getString(R.string.purchase_menu), ((TextView) settings.findViewById(R.id.removeads)).getText().toString());

        assertTrue(clickAndGetStarted(settings, R.id.moreapp).getDataString().startsWith("market://search?q=pub:"));
        Intent share = clickAndGetStarted(settings, R.id.shareapp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share row starts a chooser. The text sits on the wrapped send intent, not on the
        // chooser itself.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id="));
        assertTrue(clickAndGetStarted(settings, R.id.terms).getDataString().endsWith("/privacy.html"));
        assertTrue(clickAndGetStarted(settings, R.id.yt).getDataString().startsWith("https://www.youtube.com/channel/"));

        // The UMP stand-in requires privacy options: the row shows for a free user and opens the form, which (not
        // drawn here) closes as consented.
        View adPersonalisation = settings.findViewById(R.id.adpersonalisation);
        assertEquals(View.VISIBLE, adPersonalisation.getVisibility());
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(settings);
        // Resets the consent status, so the OBTAINED status read after the click can only come
        // from the form this row opened.
        consent.reset();
        adPersonalisation.performClick();
        // Runs the tasks posted to the main looper, so the consent callback completes before the
        // status is read.
        idle();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.getConsentStatus());
    }

    @Test
    public void themeChoiceRestartsHomeAndSurvivesRestart() {
        SettingsActivity settings = openSettings();
        // Before any choice, the status label reads system_default.
        assertEquals(settings.getString(R.string.system_default), ((TextView) settings.findViewById(R.id.themestatus)).getText().toString());
        settings.findViewById(R.id.themelin).performClick();
        // The latest dialog is the theme picker that the themelin click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.theme2).performClick();
        // The theme2 option is stored as selection 2 and confirmed with a toast.
        assertEquals(2, prefs().getInt("theme_selection", 0));
        assertEquals(settings.getString(R.string.theme_applied), ShadowToast.getTextOfLatestToast());
        // Settings starts Home after a theme change. Launching that Home stores the DarkTheme
        // style id under "theme".
        launch(started(settings), HomeActivity.class);
        assertEquals(R.style.DarkTheme, prefs().getInt("theme", 0));

        // A fresh Settings reads the stored selection back, so its label shows dark.
        SettingsActivity again = openSettings();
        assertEquals(again.getString(R.string.dark), ((TextView) again.findViewById(R.id.themestatus)).getText().toString());
        assertEquals(R.style.DarkTheme, prefs().getInt("theme", 0));
    }

    // The real Play Billing client cannot reach Google Play here: it never answers, so the screen keeps its
    // "please wait" dialog and shows no prices; a card and restore leave the user unpaid.
    @Test
    public void purchaseScreenStaysUnpaid() {
        SettingsActivity settings = openSettings();
        PurchaseActivity purchase = launch(clickAndGetStarted(settings, R.id.premiumlin), PurchaseActivity.class);
        // Polls for up to 5 s until all three product details are set. waitFor returns quietly on
        // timeout, so the asserts that follow are what report a failure.
        waitFor(() -> purchase.oneTimeProductDetails != null && purchase.firstSubscriptionDetails != null
                && purchase.secondSubscriptionDetails != null, 5000);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Once the details have arrived, the progress dialog is no longer showing.
        assertTrue(!progress.isShowing());
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.hostRelativelayout).getVisibility());
        // The subscription texts only need to contain the price. The one-time text must equal it
        // exactly.
        assertTrue(purchase.monthlyRateText.getText().toString().contains("$2.99"));
        assertTrue(purchase.yearlyRateText.getText().toString().contains("$19.99"));
        assertEquals("$49.99", purchase.oneTimeRateText.getText().toString());

        purchase.findViewById(R.id.monthlycard).performClick();
        purchase.findViewById(R.id.yearlycard).performClick();
        purchase.findViewById(R.id.onetimecard).performClick();
        idle();
        // Clicking the three cards leaves premiumuser at 0.
        assertEquals(0, prefs().getInt("premiumuser", 0));
        purchase.findViewById(R.id.button_restore).performClick();
        // Restore reports sub_no_records through a toast. The wait ends as soon as that toast
        // appears.
        waitFor(() -> purchase.getString(R.string.sub_no_records).equals(ShadowToast.getTextOfLatestToast()), 2000);
        assertEquals(purchase.getString(R.string.sub_no_records), ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().getInt("premiumuser", 0));

        assertEquals("https://play.google.com/store/account/subscriptions",
                clickAndGetStarted(purchase, R.id.managesubscriptionbtn).getDataString());
        assertTrue(clickAndGetStarted(purchase, R.id.termsofuse).getDataString().endsWith("/terms.html"));
        // The progress dialog's cancel button still works after the dialog is hidden, and it
        // finishes the purchase screen.
        progress.findViewById(R.id.cancelbutton).performClick();
        assertTrue(purchase.isFinishing());
    }

    // The Messaging stand-in's (un)subscribe tasks succeed at once; it records the topics in the prefs file of the
    // default FirebaseApp's application (the first test's, as FirebaseApp outlives a test here: cleared first).
    @Test
    public void notificationToggleFlipsTopicsAndStoresItsState() {
        SharedPreferences messaging = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.firebase.messaging.standin", 0);
        messaging.edit().clear().commit();
        SettingsActivity settings = openSettings();
        assertTrue(topics(messaging).contains("recipe_en")); // Home's first run subscribed
        TextView status = settings.findViewById(R.id.notificationstatusTextview);
        assertEquals("ON", status.getText().toString());

        // A tap first requests POST_NOTIFICATIONS and then toggles the state.
        settings.findViewById(R.id.notificationLinearlayout).performClick();
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        waitFor(() -> "OFF".contentEquals(status.getText()), 5000);
        assertEquals("OFF", status.getText().toString());
        // notification2 = 1 marks notifications off, and unsubscribing has emptied the topic set.
        // The set's contents go into the failure message.
        assertEquals(1, prefs().getInt("notification2", 0));
        assertTrue(topics(messaging).toString(), topics(messaging).isEmpty());

        settings.findViewById(R.id.notificationLinearlayout).performClick();
        waitFor(() -> "ON".contentEquals(status.getText()), 5000);
        // The default of 1 means a missing key fails here, so 0 must be written explicitly when
        // notifications are turned back on.
        assertEquals(0, prefs().getInt("notification2", 1));
        assertTrue(topics(messaging).contains("recipe_en"));
        // After resubscribing there are two topics, and recipe_en is one of them.
        assertEquals(2, topics(messaging).size());
        // A newly opened Settings still shows ON, so the state comes from prefs.
        assertEquals("ON", openSettingsAgainStatus());
    }

    static Set<String> topics(SharedPreferences messaging) {
        // With nothing stored, returns an empty set rather than null.
        return messaging.getStringSet("topics", Collections.emptySet());
    }

    static String openSettingsAgainStatus() {
        return ((TextView) openSettings().findViewById(R.id.notificationstatusTextview)).getText().toString();
    }

    @Test
    public void receivedMessageBecomesANotificationThatOpensHome() {
        // setupService creates the service and runs its onCreate before the message is delivered.
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        Bundle data = new Bundle();
        // In FCM's data bundle, gcm.n.e = 1 makes the message carry a notification payload, and
        // gcm.n.title becomes its title.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Fresh pasta tonight");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts with id 0. The title it received ends up as the content text.
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        assertEquals("Fresh pasta tonight", shadowOf(notification).getContentText().toString());
        // The saved intent inside the content PendingIntent shows what a tap would open, here
        // Home.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void imageMessageBecomesABigPictureNotificationThatOpensTheApp() {
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Soup season");
        data.putString("gcm.n.body", "Five warming soups");
        data.putString("gcm.n.image", "http://127.0.0.1:18080/images/recipes/101.jpg");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls for up to 15 s instead of reading the notification right away, because it is
        // looked up only after this wait.
        waitFor(() -> shadowOf(manager).getNotification(0) != null, 15000);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Soup season", shadowOf(notification).getContentTitle().toString());
        assertEquals("Five warming soups", shadowOf(notification).getContentText().toString());
        // A message with an image is posted with a big picture. Its content intent opens Splash,
        // unlike the plain message.
        assertNotNull(shadowOf(notification).getBigPicture());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
    }

    /**
     * The condition that waitFor polls.
     */
    interface Check { boolean ok(); }

    /**
     * Polls about every 50 ms, idling the main looper before each check, until check passes or
     * millis have elapsed. With 5000 that is at most about 100 rounds. On timeout or interrupt it
     * simply returns, so callers assert afterwards.
     */
    static void waitFor(Check check, long millis) {
        // The deadline is measured by the wall clock, not by Robolectric's looper time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (check.ok()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
    }
}
