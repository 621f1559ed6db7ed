/*
 * Robolectric tests drive MainActivity's older screens: the video grids and players, video
 * bookmarks, settings, language, intro, the daily reminder and the update snackbar. Each test
 * opens MainActivity through LegacyFragmentsTest helpers, reaches a screen by intent extras or a
 * drawer selection, and polls with waitFor while feeds load in the background. It then checks
 * views, preferences, DatabaseHandler rows, scheduled alarms, posted notifications and the intents
 * the activity started. Tests share the preferences, the database and the content server, which a
 * test can take down or restart on edited data; restoreServer puts the server back on its default
 * data after each test that swapped it.
 */
package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.firebase.FirebaseApp;

import contentserver.ContentServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.function.UnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

// The older video, settings, language, intro and reminder screens, from MainActivity.
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest extends AppTestBase {
    /**
     * Runs before every test, so MainActivity skips its first-run path and opens home; commit()
     * writes synchronously, so the values are stored before any activity reads them, and the
     * language test removes both keys to reach the first-run path.
     */
    @Before
    public void notFirstLaunch() {
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).commit();
    }

    /**
     * The application context; the database, alarm, notification and package services in these
     * tests are all reached through it.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static AlarmManager alarms() {
        return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void videoFeedFromTheReminderOpensThePlayerAndABookmarkTogglesBothWays() throws Exception {
        // Opening main with these two values lands on the videos grid, which the next assertion
        // checks.
        MainActivity main = LegacyFragmentsTest.openMain("todayspecial", "kitchenstories");
        Fragment grid = LegacyFragmentsTest.shown(main);
        assertTrue(grid instanceof VideosGridFragment);
        RecyclerView list = grid.getView().findViewById(R.id.list);
        // The feed loads in the background, so this polls until the adapter holds at least one
        // item before any child is clicked.
        LegacyFragmentsTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        LegacyFragmentsTest.root(main);
        // Clicks the first laid-out child that holds a listcard; children without one are passed
        // over, and the loop stops after a single click.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.listcard) != null) {
                list.getChildAt(i).findViewById(R.id.listcard).performClick();
                break;
            }
        }
        Intent play = started(main);
        // The click's intent carries the story title and url; launching the player from that same
        // intent ties the shown title and cued video to the clicked card.
        VideoFragment video = launch(play, VideoFragment.class);
        assertEquals(play.getStringExtra("storytitle"), ((TextView) video.findViewById(R.id.storytitle)).getText().toString());

        String url = play.getStringExtra("storyurl");
        // The video id is whatever follows the last '=': a url ending in "v=abc123" gives
        // "abc123", and that is the id the player must cue and the key the bookmark is counted
        // under.
        String id = url.substring(url.lastIndexOf("=") + 1);
        YouTubePlayerFragment player = (YouTubePlayerFragment) video.getFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals(id, player.getCuedVideoId());

        // Opened on the application context, so it reads the same database the player writes its
        // bookmarks to.
        DatabaseHandler db = new DatabaseHandler(app());
        // The first click adds the bookmark, so the count goes to 1; the second removes it and the
        // count falls back to 0.
        video.findViewById(R.id.storybookmark).performClick();
        assertEquals(1, db.getbookmarkCount(id));
        video.findViewById(R.id.storybookmark).performClick();
        assertEquals(0, db.getbookmarkCount(id));
        video.findViewById(R.id.storyshare).performClick();
        assertEquals(video.getString(R.string.video_share) + url, sharedText(video));

        // The originals row opens the originals player: it cues its own video, bookmarks, shares, and subscribe opens the channel.
        RecyclerView originals = video.findViewById(R.id.originalslist);
        // The originals row fills in the background as well, so the test waits until it has at
        // least one child before clicking it.
        LegacyFragmentsTest.waitFor(() -> originals.getAdapter() != null && originals.getChildCount() > 0);
        originals.getChildAt(0).findViewById(R.id.listcard).performClick();
        Intent playOriginal = started(video);
        VideoOriginalsFragment original = launch(playOriginal, VideoOriginalsFragment.class);
        String originalUrl = playOriginal.getStringExtra("storyurl");
        String originalId = originalUrl.substring(originalUrl.lastIndexOf("=") + 1);
        assertEquals(originalId, ((YouTubePlayerFragment) original.getFragmentManager().findFragmentById(R.id.youtube_fragment)).getCuedVideoId());
        original.findViewById(R.id.storybookmark).performClick();
        assertEquals(1, db.getbookmarkCount(originalId));
        original.findViewById(R.id.storyshare).performClick();
        assertEquals(original.getString(R.string.video_share) + originalUrl, sharedText(original));
        original.findViewById(R.id.subscribe).performClick();
        // Only the prefix is checked, so any channel id after it passes.
        assertTrue(started(original).getDataString().startsWith("https://www.youtube.com/channel/"));
    }

    // The text of the share the activity started through the chooser.
    private static String sharedText(Activity from) {
        // Fails unless the most recent started intent is a chooser wrapping an ACTION_SEND; the
        // shared text is read from that inner intent.
        Intent chooser = started(from);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void videoFeedOfflineWithoutCacheAsksToRetryAndRetryFillsIt() throws Exception {
        // The server goes down before main opens, so the first load has neither a server answer
        // nor a cached copy, and the grid shows its offline alert.
        ContentServer.setDown(true);
        MainActivity main = LegacyFragmentsTest.openMain("todayspecial", "kitchenstories");
        VideosGridFragment grid = (VideosGridFragment) LegacyFragmentsTest.shown(main);
        LegacyFragmentsTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());

        // The server comes back before the retry is clicked, so the retried load succeeds; more
        // than one item is required so the filled feed is told apart from an empty one.
        ContentServer.setDown(false);
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView list = grid.getView().findViewById(R.id.list);
        LegacyFragmentsTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(list.getAdapter().getItemCount() > 1);
        main.finish();

        // The feed from home has its own copy of the dialog (videofeed.php): the same rule.
        MainActivity home = LegacyFragmentsTest.openMain(null, null);
        // root is called on every poll, so home's textmore2 view is found as soon as it has been
        // laid out.
        LegacyFragmentsTest.waitFor(() -> { LegacyFragmentsTest.root(home); return home.findViewById(R.id.textmore2) != null; });
        ContentServer.setDown(true);
        home.findViewById(R.id.textmore2).performClick();
        // (Home may show a plain dialog of its own first: the feed's is the next alert.)
        LegacyFragmentsTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != offline);
        AlertDialog feedOffline = (AlertDialog) ShadowDialog.getLatestDialog();
        ContentServer.setDown(false);
        feedOffline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView feed = home.getSupportFragmentManager().findFragmentByTag("gridpage").getView().findViewById(R.id.list);
        LegacyFragmentsTest.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        assertTrue(feed.getAdapter().getItemCount() > 1);
    }

    @Test
    public void videoFeedFromHomeFillsItsGrid() throws Exception {
        MainActivity main = LegacyFragmentsTest.openMain(null, null);
        LegacyFragmentsTest.waitFor(() -> { LegacyFragmentsTest.root(main); return main.findViewById(R.id.textmore2) != null; });
        main.findViewById(R.id.textmore2).performClick();
        idle();
        Fragment feed = main.getSupportFragmentManager().findFragmentByTag("gridpage");
        assertTrue(feed instanceof VideosFeedGridFragment);
        RecyclerView list = feed.getView().findViewById(R.id.list);
        LegacyFragmentsTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void videoBookmarksFromTheDrawerShowEmptyTextsThenTheBookmark() {
        MainActivity main = LegacyFragmentsTest.openMain(null, null);
        // Drawer item 16 leads to the video bookmarks grid, as the next assertion checks; idle
        // lets the fragment transaction finish.
        MainActivity.result.setSelection(16L, true);
        idle();
        Fragment bookmarks = main.getSupportFragmentManager().findFragmentByTag("videosgrid");
        assertTrue(bookmarks instanceof VideosBookmarkGridFragment);
        // With no saved stories, tv1 (the empty text) is visible.
        assertEquals(View.VISIBLE, bookmarks.getView().findViewById(R.id.tv1).getVisibility());
        main.finish();

        // The story row goes straight into the database, and main is opened again, so the
        // bookmarks grid is built anew and reads that row.
        new DatabaseHandler(app()).addstories(new Contact("abc123", "img", "Chef", "chefimg", "Pasta night", "desc"));
        MainActivity again = LegacyFragmentsTest.openMain(null, null);
        MainActivity.result.setSelection(16L, true);
        idle();
        Fragment shown = again.getSupportFragmentManager().findFragmentByTag("videosgrid");
        assertEquals(View.GONE, shown.getView().findViewById(R.id.tv1).getVisibility());
        assertFalse(LegacyFragmentsTest.texts(LegacyFragmentsTest.root(again), "Pasta night").isEmpty());
    }

    @Test
    public void notificationsToggleCancelsAndSetsTheDailyAlarmAt0815() {
        // Notifications start on, and the topic starts subscribed, so the first toggle click has
        // both to turn off.
        prefs().edit().putInt("notification", 1).commit();
        // The Messaging stand-in keeps its topics in the prefs of the default FirebaseApp's application (see SettingsPurchaseTest).
        SharedPreferences messaging = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.firebase.messaging.standin", 0);
        messaging.edit().putStringSet("topics", Collections.singleton("lunchrecipes")).commit();
        MainActivity main = LegacyFragmentsTest.openMain(null, null);
        MainActivity.result.setSelection(11L, true);
        idle();
        Fragment settings = main.getSupportFragmentManager().findFragmentByTag("settings");
        assertTrue(settings instanceof SettingsFragment);
        ShadowAlarmManager shadow = shadowOf(alarms());

        // First click: the preference drops to 0, no alarm stays scheduled, and the topic is
        // removed.
        settings.getView().findViewById(R.id.notilin).performClick();
        assertEquals(0, prefs().getInt("notification", -1));
        assertNull(shadow.peekNextScheduledAlarm());
        assertFalse(messaging.getStringSet("topics", null).contains("lunchrecipes"));

        // Second click: the preference returns to 1, the topic is added back, and a repeating
        // alarm is set.
        settings.getView().findViewById(R.id.notilin).performClick();
        assertEquals(1, prefs().getInt("notification", -1));
        assertTrue(messaging.getStringSet("topics", null).contains("lunchrecipes"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadow.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The trigger time is read in the default time zone, so 8:15 is local wall-clock time,
        // repeating every AlarmManager.INTERVAL_DAY.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    }

    @Test
    public void settingsThemeRestartsMainAndCacheTermsAndLicencesOpen() {
        MainActivity main = LegacyFragmentsTest.openMain(null, null);
        MainActivity.result.setSelection(11L, true);
        idle();
        Fragment settings = main.getSupportFragmentManager().findFragmentByTag("settings");
        View root = settings.getView();

        root.findViewById(R.id.clearimgcache).performClick();
        idle();
        // Clearing the image cache is confirmed by a text equal to image_cache_cleared somewhere
        // in main's views.
        assertFalse(LegacyFragmentsTest.texts(LegacyFragmentsTest.root(main), main.getString(R.string.image_cache_cleared)).isEmpty());

        root.findViewById(R.id.terms).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // In the terms dialog, dialogb2 opens the terms page and dialogb3 the privacy page, each
        // as a view intent checked by its data string.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogb2).performClick();
        assertEquals("http://app-policies.example/terms.php", started(main).getDataString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogb3).performClick();
        assertEquals("http://app-policies.example/privacy.php", started(main).getDataString());
        // Dismissed so the dialog is gone before the settings root is clicked again.
        ShadowDialog.getLatestDialog().dismiss();
        root.findViewById(R.id.moreapps).performClick();
        assertTrue(started(main).getDataString().startsWith("market://search?q=pub:"));

        root.findViewById(R.id.opensource).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("privacy") instanceof OpenSourceLicenses);
        // Back pops the licences fragment so settings is on screen again for the theme click.
        main.onBackPressed();
        idle();

        root.findViewById(R.id.themelin).performClick();
        idle();
        // Choosing theme2 stores 2 and finishes main; the intent it started must relaunch
        // MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.theme2).performClick();
        assertEquals(2, prefs().getInt("theme_selection", -1));
        assertTrue(main.isFinishing());
        launch(started(main), MainActivity.class);
    }

    @Test
    public void regionIsKeptOnlyWhenTheServerAnswersAnAcceptedCode() throws Exception {
        // The regex swaps whatever run of capital letters the server's site.json gives as region
        // for "ZZ", so the saved "EU" must survive an answer that is not accepted.
        serveEdited("site.json", site -> site.replaceFirst("\"region\":\"[A-Z]*\"", "\"region\":\"ZZ\""));
        prefs().edit().putString("region", "EU").commit();
        MainActivity main = LegacyFragmentsTest.openMain(null, null);
        MainActivity.result.setSelection(7L, true);
        idle();
        Language language = (Language) main.getSupportFragmentManager().findFragmentByTag("language");
        // Waiting for the Language task to finish means the region check follows the server's
        // answer rather than racing it.
        LegacyFragmentsTest.waitFor(() -> language.task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertEquals("EU", prefs().getString("region", ""));
    }

    // The stand-in serving its data files with one of them edited: the files copied, one edited, the server restarted on them.
    private boolean swapped;

    private void serveEdited(String file, UnaryOperator<String> edit) throws Exception {
        // The port and data folder come from system properties, with the same defaults
        // restoreServer uses, so both address the same server.
        int port = Integer.getInteger("contentserver.port", 18080);
        Path data = Paths.get(System.getProperty("contentserver.data", "stubs/content-server/data"));
        // The edit goes into a temporary copy of every data file, so the default folder is never
        // changed.
        Path copy = Files.createTempDirectory("contentdata");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(data)) {
            for (Path f : files) Files.copy(f, copy.resolve(f.getFileName()));
        }
        Path edited = copy.resolve(file);
        Files.write(edited, edit.apply(new String(Files.readAllBytes(edited), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        // The server on this port is started and stopped, as restoreServer also does, before
        // starting again with the data property pointing at the copy.
        ContentServer.start(port).stop();
        // Set before the restart, so restoreServer still runs even when the restart throws.
        swapped = true;
        System.setProperty("contentserver.data", copy.toString());
        try {
            ContentServer.start(port);
        } finally {
            // Cleared in finally whatever happens, so the restart in restoreServer serves the
            // default folder again.
            System.clearProperty("contentserver.data");
        }
    }

    @After
    public void restoreServer() {
        if (swapped) {
            int port = Integer.getInteger("contentserver.port", 18080);
            ContentServer.start(port).stop();
            ContentServer.start(port);
        }
    }

    @Test
    public void videoFeedsAskTheNextPageWhenScrolledToTheEnd() throws Exception {
        // 17 videos: the second page (the stand-in serves 10 a page) ends with "Extra video 9".
        serveEdited("videos.json", videos -> {
            StringBuilder extra = new StringBuilder();
            // Ten entries, ids ending in 0 to 9 and titles "Extra video 0" to "Extra video 9",
            // appended to the existing list.
            for (int i = 0; i < 10; i++) {
                extra.append(",{\"id\":\"Xtra0000vd").append(i).append("\",\"title\":\"Extra video ").append(i)
                        .append("\",\"desc\":\"d\",\"channel\":\"Extra\",\"channelimg\":\"images/channels/soup.png\",\"type\":\"video\",\"recipes\":[]}");
            }
            // The entries go in before the last ']', the one closing the top-level array: "[a,b]"
            // becomes "[a,b,{...},...]".
            return videos.substring(0, videos.lastIndexOf(']')) + extra + "]";
        });
        MainActivity main = LegacyFragmentsTest.openMain("todayspecial", "kitchenstories");
        assertTrue(LegacyFragmentsTest.shown(main) instanceof VideosGridFragment);
        // The grid reached from the reminder extras must load its second page when scrolled to the
        // end.
        assertTrue(scrolledToLastVideo(main, LegacyFragmentsTest.shown(main)));
        main.finish();

        MainActivity home = LegacyFragmentsTest.openMain(null, null);
        LegacyFragmentsTest.waitFor(() -> { LegacyFragmentsTest.root(home); return home.findViewById(R.id.textmore2) != null; });
        home.findViewById(R.id.textmore2).performClick();
        idle();
        Fragment feed = home.getSupportFragmentManager().findFragmentByTag("gridpage");
        assertTrue(feed instanceof VideosFeedGridFragment);
        // The feed opened from home must page the same way.
        assertTrue(scrolledToLastVideo(home, feed));
    }

    // Scrolls the grid to its end until the last video of the second page is shown.
    private static boolean scrolledToLastVideo(MainActivity main, Fragment grid) throws Exception {
        RecyclerView list = grid.getView().findViewById(R.id.list);
        // Each poll scrolls to the adapter's last item, which is what asks for the next page, then
        // looks for "Extra video 9"; while the adapter is still null it only waits.
        LegacyFragmentsTest.waitFor(() -> {
            if (list.getAdapter() == null) return false;
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return !LegacyFragmentsTest.texts(LegacyFragmentsTest.root(main), "Extra video 9").isEmpty();
        });
        // The result is checked again after the wait, so the caller's assertion fails if the last
        // video never appeared.
        return !LegacyFragmentsTest.texts(LegacyFragmentsTest.root(main), "Extra video 9").isEmpty();
    }

    @Test
    public void videoFeedsShowTheCachedCopyThenOfferTheNewerOneWhoseRefreshShowsIt() throws Exception {
        // One titled item and one empty object; "Cached clip" is the text the grid must show
        // before the server's copy arrives.
        String cached = "{\"data\":[{\"storyurl\":\"https://www.youtube.com/watch?v=old1\",\"storyimgurl\":\"\",\"storytitle\":\"Cached clip\","
                + "\"storydesc\":\"\",\"auther\":\"Old\",\"autherimg\":\"\",\"storytype\":\"video\"},{}]}";
        DatabaseHandler db = new DatabaseHandler(app());
        // The cache keys must be exactly the urls the two feeds request, one key for each grid, or
        // the grids would find no cached copy.
        db.addoffline(new Contact("http://203.0.113.10/~feeds/videoapp/videosgrid.php?lang=en", cached));
        db.addoffline(new Contact("http://203.0.113.10/~appuser/" + app().getString(R.string.hbrecipes2)
                + "/commoncodes/videofeed.php?lang=en&appvideos=" + app().getString(R.string.appvideos), cached));

        MainActivity main = LegacyFragmentsTest.openMain("todayspecial", "kitchenstories");
        // Checked first for the grid reached from the reminder extras, then for the feed opened
        // from home.
        newerCopyRefreshes(main, LegacyFragmentsTest.shown(main));
        main.finish();

        MainActivity home = LegacyFragmentsTest.openMain(null, null);
        LegacyFragmentsTest.waitFor(() -> { LegacyFragmentsTest.root(home); return home.findViewById(R.id.textmore2) != null; });
        home.findViewById(R.id.textmore2).performClick();
        idle();
        newerCopyRefreshes(home, home.getSupportFragmentManager().findFragmentByTag("gridpage"));
    }

    // The cached copy is shown at once; the server's other copy brings the new-content snackbar, whose refresh
    // opens the same grid again, now showing the server's copy.
    private static void newerCopyRefreshes(MainActivity main, Fragment grid) throws Exception {
        // Checked at once, with no wait, so the text can only come from the cache.
        assertFalse(LegacyFragmentsTest.texts(LegacyFragmentsTest.root(main), "Cached clip").isEmpty());
        String newContent = main.getString(R.string.new_content);
        // The new-content snackbar appears only after the server's copy is found to differ from
        // the cached one.
        LegacyFragmentsTest.waitFor(() -> !LegacyFragmentsTest.texts(LegacyFragmentsTest.root(main), newContent).isEmpty());
        // Clicks the first view whose text equals the refresh action.
        LegacyFragmentsTest.texts(LegacyFragmentsTest.root(main), main.getString(R.string.refresh)).get(0).performClick();
        idle();
        Fragment fresh = LegacyFragmentsTest.shown(main);
        // Refresh must put up a new fragment of the same grid class, not reuse the old one.
        assertNotSame(grid, fresh);
        assertEquals(grid.getClass(), fresh.getClass());
        RecyclerView list = fresh.getView().findViewById(R.id.list);
        // More than two items rules out the cached copy, which held two.
        LegacyFragmentsTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        LegacyFragmentsTest.root(main);
        assertTrue(list.getAdapter().getItemCount() > 2);
        assertTrue(LegacyFragmentsTest.texts(fresh.getView(), "Cached clip").isEmpty());
    }

    // MainActivity's update snackbar gets its manager from AppUpdateManagerFactory in onCreate, which a test cannot
    // replace without a sandbox of its own; its action is this listener, given the activity and the offered update.
    @Test
    public void updateNowStartsTheImmediateUpdateFlow() {
        MainActivity main = LegacyFragmentsTest.openMain(null, null);
        // The fake reports an available update with version code 1000 and is put on the activity,
        // so the listener's flow goes through it.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(app());
        fake.setUpdateAvailable(1000);
        main.appUpdateManager = fake;
        // The listener is called directly with a null view.
        new UpdateButtonClickListener(main, fake.getAppUpdateInfo().getResult()).onClick(null);
        assertTrue(fake.isImmediateFlowVisible());
    }

    @Test
    public void reminderFirstFirePostsNothingThenPostsOneThatOpensMainActivity() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first fire only sets notistatus to 1 and posts nothing.
        new AlarmReceiver().onReceive(app(), new Intent(app(), AlarmReceiver.class));
        assertEquals(1, prefs().getInt("notistatus", 0));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        new AlarmReceiver().onReceive(app(), new Intent(app(), AlarmReceiver.class));
        // The second fire posts a notification; its content intent is read back from the pending
        // intent.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        String target = open.getStringExtra("todayspecial");
        // The target is either of the two values, so the test accepts both screens they can open.
        assertTrue("todayspecial".equals(target) || "kitchenstories".equals(target));
        MainActivity main = launch(open, MainActivity.class);
        Fragment shown = LegacyFragmentsTest.shown(main);
        assertTrue(shown instanceof CommunityFragment || shown instanceof VideosGridFragment);
    }

    @Test
    public void bootReArmsTheAlarmOnlyWhenNotificationsAreOn() {
        // With the notification preference unset, boot schedules no alarm.
        new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
        prefs().edit().putInt("notification", 1).commit();
        new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
        assertNotNull(alarm);
        // Both receivers are in the manifest: the boot broadcast and the alarm's intent reach them.
        PackageManager pm = app().getPackageManager();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName());
        // queryBroadcastReceivers resolves against the manifest, so these checks fail if either
        // receiver is missing there.
        assertEquals(BootReceiver.class.getName(), pm.queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        Intent fire = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), pm.queryBroadcastReceivers(fire, 0).get(0).activityInfo.name);
    }

    @Test
    public void languageFromTheDrawerSetsLangKeepsAnAcceptedRegionAndRestartsMain() throws Exception {
        MainActivity main = LegacyFragmentsTest.openMain(null, null);
        MainActivity.result.setSelection(7L, true);
        idle();
        Fragment language = main.getSupportFragmentManager().findFragmentByTag("language");
        assertTrue(language instanceof Language);
        // The region is filled in from the server's answer, so the test waits for it before
        // checking "IN".
        LegacyFragmentsTest.waitFor(() -> !prefs().getString("region", "").isEmpty());
        assertEquals("IN", prefs().getString("region", ""));
        ((RadioButton) language.getView().findViewById(R.id.radio8)).setChecked(true);
        // With radio8 checked, the button stores "fr", changes the default locale and the base
        // context's locale, and starts main again.
        language.getView().findViewById(R.id.button1).performClick();
        assertEquals("fr", prefs().getString("lang", ""));
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", main.getBaseContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
        launch(started(main), MainActivity.class);

        // First run (no lang, no welcome_done): MainActivity opens the language screen itself, which goes on to the intro.
        main.finish();
        // Removing both keys recreates a first run, so main opens the language screen instead of
        // home.
        prefs().edit().remove("lang").remove("welcome_done").commit();
        MainActivity first = LegacyFragmentsTest.openMain(null, null);
        Fragment chooser = LegacyFragmentsTest.shown(first);
        assertTrue(chooser instanceof Language);
        chooser.getView().findViewById(R.id.button1).performClick();
        // After a first-run language choice the next screen is the intro, not main.
        launch(started(first), IntroActivity.class);
    }

    @Test
    public void introSkipStoresWelcomeDoneAndOpensMain() {
        // welcome_done starts at 0, so the later 1 can only come from the skip.
        prefs().edit().putInt("welcome_done", 0).commit();
        IntroActivity intro = start(IntroActivity.class, null);
        // Clicks the first view whose text equals the skip label; skip stores welcome_done and
        // starts main.
        LegacyFragmentsTest.texts(intro.getWindow().getDecorView(), intro.getString(R.string.skip)).get(0).performClick();
        assertEquals(1, prefs().getInt("welcome_done", 0));
        launch(started(intro), MainActivity.class);
    }
}
