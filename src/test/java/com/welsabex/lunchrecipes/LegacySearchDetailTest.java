/*
 * Robolectric tests drive MainActivity through the search box, its results and the recipe detail.
 * They check the views, dialogs and started intents, the local database, and what ContentServer
 * records. The helpers at the top are shared by the tests. detail seeds the prefs and calls
 * reopen, which opens a recipe through a browser-style VIEW link and waits until its name shows.
 * field, titles, shown and shows read text out of the view tree, and pickFor and sentPhotos drive
 * the photo upload. The static helpers imported from MainActivityTest need a set order: lay out
 * after a scroll before asking for a row's view holder, and idle or waitFor before reading a
 * click's result.
 */
package com.welsabex.lunchrecipes;

import static com.welsabex.lunchrecipes.MainActivityTest.main;
import static com.welsabex.lunchrecipes.MainActivityTest.rows;
import static com.welsabex.lunchrecipes.MainActivityTest.tap;
import static com.welsabex.lunchrecipes.MainActivityTest.text;
import static com.welsabex.lunchrecipes.MainActivityTest.top;
import static com.welsabex.lunchrecipes.MainActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.quinny898.library.persistentsearch.SearchResult;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import contentserver.ContentServer;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

// The older search box, search results and recipe detail, hosted by MainActivity.
@RunWith(RobolectricTestRunner.class)
public class LegacySearchDetailTest extends AppTestBase {

    /**
     * Seeds English, ratevar 1 and tutorial 2 (the value the first-open tour leaves behind when it
     * ends), so the detail opens without the tour. commit writes synchronously, so the values are
     * stored before the activity reads them.
     */
    static MainActivity detail(String id) throws Exception {
        prefs().edit().putString("lang", "en").putInt("ratevar", 1).putInt("tutorial", 2).commit();
        return reopen(id);
    }

    // Opens the recipe as a link to it does.
    static MainActivity reopen(String id) throws Exception {
        Bundle b = new Bundle();
        // The browser's application id extra makes the intent look like a link opened from the
        // browser, as in the deep-link test.
        b.putString("com.android.browser.application_id", "browser");
        // The recipe id is the link's only path segment, so "101" opens recipe 101.
        MainActivity a = main(b, Uri.parse("https://www.recipes-site.example/" + id));
        Fragment f = top(a);
        assertEquals(DetailsSearchFragment.class, f.getClass());
        // The name is filled only once the recipe has loaded. waitFor returns even if it never
        // fills, so a load that failed is caught by the callers' own assertions.
        waitFor(() -> text(f.getView(), R.id.textviewname).length() > 0);
        return a;
    }

    /**
     * Depth-first search for the first EditText under box, returning null when there is none,
     * because the search bar nests its text box inside inner layouts. A child group that holds the
     * box is searched twice: once to test it and once to return the result.
     */
    static EditText field(ViewGroup box) {
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            if (v instanceof EditText) return (EditText) v;
            if (v instanceof ViewGroup && field((ViewGroup) v) != null) return field((ViewGroup) v);
        }
        return null;
    }

    /**
     * Collects the titles of the search bar's current suggestions, history and predictions alike.
     * It builds a new list on each call, so a waitFor condition sees entries added since the last
     * poll.
     */
    static List<String> titles() {
        List<String> out = new ArrayList<>();
        for (SearchResult r : MainActivity.search.getSearchables()) out.add(r.title);
        return out;
    }

    static boolean shows(View root, String text) {
        return shown(root, text) != null;
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly and that isShown, meaning
     * it is visible through all its ancestors and attached. A hidden view with the same text is
     * skipped, so tests can tell which tour step or message is on screen.
     */
    static View shown(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    // Taps the detail's upload button and the chooser's button; returns the intent the app starts for its result.
    static Intent pickFor(MainActivity a, int button) {
        // The upload button opens a chooser dialog. The upload test uses its positive button for
        // the gallery and its neutral button for the camera.
        top(a).getView().findViewById(R.id.uploadimage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // idle lets the click's posted work run first. getNextStartedActivityForResult consumes
        // the intent it returns, so each call sees only the newest launch.
        idle();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    // Waits for the success dialog and returns the photos the content stand-in holds from cook@example.com.
    static JSONArray sentPhotos(MainActivity a, int count) throws Exception {
        // A one-element array lets the lambda hand out the parsed list, because locals a lambda
        // captures must be effectively final.
        JSONArray[] sent = new JSONArray[1];
        waitFor(() -> {
            try {
                // Each poll reads the user's image list from ContentServer over plain HTTP. A
                // connection or parse error fails the test at once instead of being retried.
                sent[0] = new JSONObject(serverText("http://127.0.0.1:18080/~recipeapp/hbrecipesvideos/recipeimages2.php?usermail=cook%40example.com")).getJSONArray("data");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return sent[0].length() - 1 == count;  // the list ends with an empty object
        });
        // waitFor does not fail on timeout, so the count is checked again here. For count 2 the
        // data array holds three entries, the last one empty.
        assertEquals(count, sent[0].length() - 1);
        Dialog done = ShadowDialog.getLatestDialog();
        // The newest dialog must be showing and hold the message that the image went for review.
        assertTrue(done.isShowing() && shows(done.getWindow().getDecorView(), a.getString(R.string.image_reviewed)));
        return sent[0];
    }

    @Test
    public void searchListsHistoryAndPredictionsAndOpensResults() throws Exception {
        // The app's HTTPS calls reach ContentServer only with its client TLS socket factory, so it
        // is set as the process default. The finally block puts the previous factory back, so
        // later tests in the JVM are unaffected.
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ContentServer.clientTls().getSocketFactory());
        try {
            MainActivity a = MainActivityTest.home();
            a.openSearch();
            // the voice button asks the recognizer; the words it returns fill the box and are searched as typed text is
            ArrayList<View> mic = new ArrayList<>();
            // The mic button is found by a content description containing "voice"; the first match
            // is used.
            MainActivity.search.findViewsWithText(mic, "voice", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            mic.get(0).performClick();
            Intent voice = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
            // Answers the recognizer request as the recognizer activity would, with one result,
            // "soup".
            shadowOf(a).receiveResult(voice, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("soup"))));
            EditText box = field(MainActivity.search);
            assertEquals("soup", box.getText().toString());
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // rows waits for more than one row: the video row at position 0 plus at least one
            // recipe.
            RecyclerView results = rows(a, SearchResults.class, 1);
            // the video row first: the stand-in's two soup videos; a tap plays the video
            results.scrollToPosition(0);
            // Laying out after the scroll binds row 0, so its view holder and nested video list
            // can be found.
            MainActivityTest.layout(a);
            RecyclerView videos = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videolist);
            assertEquals(2, videos.getAdapter().getItemCount());
            tap(a, videos, 0, R.id.listcard);
            // The tapped video starts the video screen, which gets the video id and title as
            // extras.
            Intent play = started(a);
            assertEquals(VideoFragment.class.getName(), play.getComponent().getClassName());
            assertEquals("Tm4sB9xLw1c", play.getStringExtra("storyurl"));
            assertEquals("Creamy Tomato Basil Soup", play.getStringExtra("storytitle"));
            tap(a, results, 1, R.id.listcard);  // the first recipe, under the video row
            assertEquals(DetailsSearchFragment.class, top(a).getClass());
            // history from the searches table, and predictions from three typed characters
            a.openSearch();
            assertTrue(titles().contains("soup"));
            // With two characters this waitFor is expected to time out. The assertion after it
            // checks that no prediction came during the roughly five seconds.
            field(MainActivity.search).setText("Ov");  // two characters ask for no prediction
            waitFor(() -> titles().contains("Overnight Oats with Berries"));
            assertFalse(titles().contains("Overnight Oats with Berries"));
            // A third character triggers the prediction request, whose result joins the history
            // entry.
            field(MainActivity.search).setText("Ove");
            waitFor(() -> titles().contains("Overnight Oats with Berries"));
            assertTrue(titles().contains("soup"));
            assertTrue(titles().contains("Overnight Oats with Berries"));
            // nothing found: the snackbar
            field(MainActivity.search).setText("zzqx");
            field(MainActivity.search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals(SearchResults.class, top(a).getClass());
            // A search with no results still opens SearchResults; the no-result message is then
            // looked for among the shown views.
            waitFor(() -> shows(a.getWindow().getDecorView(), a.getString(R.string.no_result)));
            assertTrue(shows(a.getWindow().getDecorView(), a.getString(R.string.no_result)));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(before);
        }
    }

    @Test
    public void detailShowsTheRecipeItsPhotosAndTagsAndATagOpensItsGrid() throws Exception {
        // Tutorial 1 makes the detail start the first-open tour. reopen is used rather than detail
        // so that value is not overwritten with 2.
        prefs().edit().putString("lang", "en").putInt("tutorial", 1).commit();
        MainActivity a = reopen("101");
        // the first-open tour: one step at a time in the code's order, a tap on the overlay moves on, then it is gone
        View decor = a.getWindow().getDecorView();
        // Each pair is a step's title and its body text, in the order the tour shows them.
        int[][] tour = {{R.string.favourites, R.string.tuto_favorite}, {R.string.tuto_wear, R.string.tuto_send_wear},
                {R.string.tuto_share, R.string.tuto_share_recipe}, {R.string.servings, R.string.tuto_servings},
                {R.string.nutrifacts, R.string.tuto_nutrition}};
        for (int[] step : tour) {
            waitFor(() -> shows(decor, a.getString(step[1])));
            // Only the current step's body may be visible. Any other step that is visible fails
            // the test with that step's text as the message.
            for (int[] other : tour) assertEquals(a.getString(other[1]), other == step, shows(decor, a.getString(other[1])));
            // The body's parent is the step card, whose first child is the title; the card's
            // parent is the overlay that takes the tap.
            ViewGroup card = (ViewGroup) shown(decor, a.getString(step[1])).getParent();
            assertEquals(a.getString(step[0]), ((TextView) card.getChildAt(0)).getText().toString());
            ((View) card.getParent()).performClick();
        }
        for (int[] step : tour) assertFalse(shows(decor, a.getString(step[1])));
        // Finishing the last step stores tutorial 2, the value detail seeds.
        assertEquals(2, prefs().getInt("tutorial", 0));
        View v = top(a).getView();
        assertEquals("Overnight Oats with Berries", text(v, R.id.textviewname));
        assertEquals("10 MINS", text(v, R.id.textView1));
        assertEquals("2 servings", text(v, R.id.sertext));
        assertEquals("310 kcal", text(v, R.id.caltext));
        assertEquals("5\n" + a.getString(R.string.ingcount), text(v, R.id.ingcount));
        assertEquals(5, ((RecyclerView) v.findViewById(R.id.inglist)).getAdapter().getItemCount());
        assertTrue(text(v, R.id.textView3).contains("Cover and chill overnight."));
        assertEquals("Recipe by Anna Berg", text(v, R.id.authernametext));
        RecyclerView photos = v.findViewById(R.id.imagelist);
        // showimagesbyid serves ten a page (the recipe has eleven); once the strip shows photos within four of its end
        // (here at once: its cards wrap their content), its scroll listener asks the next page and adds its photos
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > ContentServer.PAGE_SIZE);
        // Exactly one more than PAGE_SIZE: ten photos from the first page plus the eleventh from
        // the second.
        assertEquals(ContentServer.PAGE_SIZE + 1, photos.getAdapter().getItemCount());
        // Scrolling to the eleventh photo and laying out binds its holder, which shows the photo
        // credit under the photo_by label.
        photos.scrollToPosition(ContentServer.PAGE_SIZE);
        MainActivityTest.layout(a);
        assertEquals(a.getString(R.string.photo_by) + "\nMara", text(photos.findViewHolderForAdapterPosition(ContentServer.PAGE_SIZE).itemView, R.id.textview1));
        TagGroup tags = v.findViewById(R.id.tag_group);
        assertEquals("#quick", tags.getTags()[0]);
        ((TextView) tags.getChildAt(0)).performClick();
        idle();
        // The tag text, hash sign included, is passed to the grid as its category argument.
        assertEquals("#quick", top(a).getArguments().getString("category"));
        rows(a, GridTagFragment.class, 1);
    }

    @Test
    public void bookmarkSurvivesReopeningAndTheThirdAddAsksForARating() throws Exception {
        // The first tap on Button1 bookmarks recipe 101; getrecipeCount counts the stored rows for
        // that id.
        MainActivity a = detail("101");
        top(a).getView().findViewById(R.id.Button1).performClick();
        idle();
        assertEquals(1, new DatabaseHandler(a).getrecipeCount("101"));
        // The bookmark lives in the database, so the new detail knows it, and the next tap removes
        // it instead.
        a = reopen("101");
        View fav = top(a).getView().findViewById(R.id.Button1);
        fav.performClick();  // known as bookmarked: this removes it
        assertEquals(0, new DatabaseHandler(a).getrecipeCount("101"));
        fav.performClick();  // second add
        fav.performClick();
        // The second add brings no rating prompt; either no dialog at all or only a closed earlier
        // one passes.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        fav.performClick();  // third add
        idle();
        // The third add shows the rating prompt, with the same love_using text as the start-up
        // rate dialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate != null && rate.isShowing());
        assertTrue(shows(rate.getWindow().getDecorView(), a.getString(R.string.love_using)));
    }

    @Test
    public void detailActionsShoppingShareReportNutritionUnitsFontZoomAndReviews() throws Exception {
        MainActivity a = detail("101");
        View v = top(a).getView();
        DatabaseHandler db = new DatabaseHandler(a);
        RecyclerView ing = v.findViewById(R.id.inglist);
        // A tap on an ingredient row toggles it on the shopping list for recipe 101: once adds it,
        // twice removes it.
        tap(a, ing, 0, R.id.inglin);
        assertEquals(1, db.getIngCount("101", "1 cup rolled oats"));
        tap(a, ing, 0, R.id.inglin);
        assertEquals(0, db.getIngCount("101", "1 cup rolled oats"));
        // added again, the snackbar's action opens the shopping list
        tap(a, ing, 0, R.id.inglin);
        // The snackbar appears on the add, and its action replaces the detail with the shopping
        // list.
        a.findViewById(R.id.snackbar_action).performClick();
        assertEquals(ShoppinglistFragment.class, top(a).getClass());
        // Reopening puts the detail back on top for the remaining buttons.
        a = reopen("101");
        v = top(a).getView();
        v.findViewById(R.id.sharebutton).performClick();
        // The share button starts a chooser; the send intent it wraps carries text that begins
        // with the recipe name.
        Intent share = MainActivityTest.started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Overnight Oats with Berries"));
        v.findViewById(R.id.bugreport).performClick();
        idle();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the report sends it, and a toast starting "Details reported" confirms it.
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Details reported"));
        v.findViewById(R.id.nutfacts).performClick();
        Dialog nutrition = ShadowDialog.getLatestDialog();
        // The nutrition dialog's first value for this recipe reads "8 g".
        assertEquals("8 g", text(nutrition.getWindow().getDecorView(), R.id.titem1));
        nutrition.dismiss();
        v.findViewById(R.id.linwear).performClick();
        // The wear button must open a new dialog, not leave the dismissed nutrition one as the
        // latest.
        assertTrue(ShadowDialog.getLatestDialog() != nutrition && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        v.findViewById(R.id.fontlin).performClick();
        ((android.widget.SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.your_dialog_seekbar)).setProgress(20);
        // Seekbar progress 20 sets the steps text to 20 sp, which is 20 times scaledDensity in
        // pixels; for example, at density 1.0 that is 20 px, checked within half a pixel.
        assertEquals(20f * a.getResources().getDisplayMetrics().scaledDensity, ((TextView) v.findViewById(R.id.textView3)).getTextSize(), 0.5f);
        ShadowDialog.getLatestDialog().dismiss();
        v.findViewById(R.id.imgheader).performClick();
        // Tapping the header image opens a dialog holding the large image view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_imageview));
        ShadowDialog.getLatestDialog().dismiss();
        // reviews ask for the account first when not signed in
        v.findViewById(R.id.reviewlin).performClick();
        // Without a signed-in user, reviews open UserProfile and explain why in a toast.
        assertEquals(UserProfile.class, top(a).getClass());
        assertEquals(a.getString(R.string.sign_in_to_review), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoFromTheGalleryOrTheCameraGoesToStorageAndIsSentForReview() throws Exception {
        // Creating the Firebase account also signs it in. The prefs hold the display name and mail
        // the upload sends under.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret1");
        prefs().edit().putString("displayname", "Cook").putString("email", "cook@example.com").commit();
        MainActivity a = detail("101");
        // A camera activity with a default-category ACTION_IMAGE_CAPTURE filter lets the app's
        // camera intent resolve.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // as on a device, the public Pictures folder lies in the external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // not yet granted, the first tap asks for the permissions; once granted, the gallery's chooser opens
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Denied first, so the first tap on the gallery button has to ask for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        top(a).getView().findViewById(R.id.uploadimage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // All three permissions are asked in one request, in this order.
        assertArrayEquals(asked, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The grant is fed back by hand; 0 is PERMISSION_GRANTED, and the app then opens the
        // gallery chooser straight away.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked, new int[] {0, 0, 0});
        assertEquals(Intent.ACTION_PICK, ((Intent) shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // gallery: the picker answers with the image's Uri
        File picked = new File(a.getCacheDir(), "picked.png");
        // The picked image is a PNG copied into the cache folder from the stubs folder, found
        // relative to the working directory.
        Files.copy(Paths.get("stubs/content-server/data/placeholder1.png"), picked.toPath());
        Intent pick = pickFor(a, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The picker answers with a file Uri as data, which the app reads and uploads for recipe
        // 101.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // One photo is now held for the user, tagged with recipe 101.
        assertEquals("101", sentPhotos(a, 1).getJSONObject(0).getString("recipeid"));
        // camera: the app names Pictures/temp.jpg through its FileProvider; the camera's photo is read from there
        Intent shoot = pickFor(a, DialogInterface.BUTTON_NEUTRAL);
        Uri out = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri belongs to the app's own FileProvider authority.
        assertEquals("com.welsabex.lunchrecipes.provider", out.getAuthority());
        // what the camera wrote, read back through that Uri (Robolectric's JVM cannot open a provider's file descriptor)
        shadowOf(a.getContentResolver()).registerInputStream(out, new FileInputStream("stubs/content-server/data/placeholder2.png"));
        // The camera result carries no data: the app reads the photo back from the output Uri it
        // named.
        shadowOf(a).receiveResult(shoot, Activity.RESULT_OK, null);
        // The second photo sits at index 1, also tagged with recipe 101.
        assertEquals("101", sentPhotos(a, 2).getJSONObject(1).getString("recipeid"));
    }

    @Test
    public void foodComLinkShowsTheRecipeWithoutPhotosOrReviews() throws Exception {
        // Only English is seeded: the tutorial and rating prefs are left unset for this detail
        // screen.
        prefs().edit().putString("lang", "en").commit();
        Bundle b = new Bundle();
        b.putString("com.android.browser.application_id", "browser");
        // The number ending the link's slug picks recipe 101, whose fields below match those the
        // other tests read.
        MainActivity a = main(b, Uri.parse("https://www.food.com/recipe/overnight-oats-with-berries-101"));
        Fragment f = top(a);
        assertEquals(DetailsDeeplinkFragment.class, f.getClass());
        // As in reopen, a filled name means the recipe has loaded.
        waitFor(() -> text(f.getView(), R.id.textviewname).length() > 0);
        View v = f.getView();
        assertEquals("Overnight Oats with Berries", text(v, R.id.textviewname));
        assertEquals("10 MINS", text(v, R.id.textView1));
        assertEquals("5\n" + a.getString(R.string.ingcount), text(v, R.id.ingcount));
        assertEquals(5, ((RecyclerView) v.findViewById(R.id.inglist)).getAdapter().getItemCount());
        assertTrue(text(v, R.id.textView3).contains("Cover and chill overnight."));
        // no photo strip, no photo upload and no reviews
        assertNull(((RecyclerView) v.findViewById(R.id.imagelist)).getAdapter());
        assertEquals(View.GONE, v.findViewById(R.id.uploadimage).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.reviewlin).getVisibility());
    }
}
