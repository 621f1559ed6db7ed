/*
 * Drives the search screen and the recipe detail screen under Robolectric, opening them the way
 * the app does: the detail comes from a recipe notification sent to SplashActivity, then
 * HomeActivity. Each test sets SharedPreferences (and, for search, rows in the searches table),
 * clicks views, and then checks the intents that were started, toasts, dialogs, database counts
 * and stored preferences. The static helpers detail, search and texts are shared with the other
 * tests. RecordingPrintManager keeps print job names in a static list, which the print test clears
 * first. The search test swaps the JVM-wide HTTPS socket factory and restores it in finally.
 */
package com.welsabex.lunchrecipes;

import static com.welsabex.lunchrecipes.HomeBrowseTest.item;
import static com.welsabex.lunchrecipes.HomeBrowseTest.shown;
import static com.welsabex.lunchrecipes.HomeBrowseTest.text;
import static com.welsabex.lunchrecipes.HomeBrowseTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import android.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.recipes.RecipeDatabase;


import com.google.firebase.auth.FirebaseAuth;

import contentserver.ContentServer;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import me.gujun.android.taggroup.TagGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Search and the recipe detail of the newer screens, from Home, against the content stand-in.
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends AppTestBase {

    // The detail as Home opens it for a recipe notification.
    static DetailActivity detail(String id) {
        // Opens the detail for an unpaid user.
        return detail(id, false);
    }

    // paid: the test makes the user premium after Home's billing re-check, as the billing stand-in answers unpaid
    static DetailActivity detail(String id, boolean paid) {
        // These preferences are reset on every call, so a second detail() in the same test starts
        // again with ratevar at 0.
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).putInt("firstinstall", 1).putInt("ratevar", 0).commit();
        // The notification payload is "recipe," plus the id; for id "101" it is "recipe,101".
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("notificationContent", "recipe," + id);
        HomeActivity home = launch(started(SplashActivity.class, notification), HomeActivity.class);
        if (paid) prefs().edit().putInt("premiumuser", 1).commit();
        DetailActivity detail = launch(started(home), DetailActivity.class);
        // The detail loads asynchronously; a non-empty recipe name is taken as the sign that the
        // recipe has been filled in.
        waitFor("recipe " + id, () -> detail.recipenameTextview.getText().length() > 0);
        return detail;
    }

    /**
     * Opens search the way a user does: a click on Home's search button, then launching the intent
     * that click started.
     */
    static SearchActivity search() {
        HomeActivity home = HomeBrowseTest.home();
        home.searchbtn.performClick();
        return launch(started(home), SearchActivity.class);
    }

    /**
     * Collects the text of one view from every adapter position, in adapter order, so the list can
     * be compared in a single assertion.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(item(list, i), id));
        return out;
    }

    // The video row comes from the YouTube search over HTTPS, answered by the stand-in whose certificate the test trusts.
    @Test
    public void searchRemembersTheTextShowsRecipesAndOpensOne() throws Exception {
        // Seeds recent searches. Six of them start with "ch", yet the suggestions expected below
        // list five, sorted and capitalised: "churros" is left out and "soup" does not match.
        SQLiteDatabase db = new RecipeDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String s : new String[] {"chicken", "cheese", "chili", "chocolate", "chowder", "churros", "soup"}) {
            ContentValues v = new ContentValues();
            v.put("searchtext", s);
            db.insert("searches", null, v);
        }
        // The default factory is static for the whole JVM, so it is saved here and put back in
        // finally; otherwise it would carry over into later tests.
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ContentServer.clientTls().getSocketFactory());
        try {
            SearchActivity search = search();
            SearchView box = search.searchView;
            // With submit false only the suggestion list updates, and idle() lets it draw.
            box.setQuery("ch", false);
            idle();
            assertEquals(List.of("Cheese", "Chicken", "Chili", "Chocolate", "Chowder"), texts(search.suggestionsrecycler, R.id.searchSuggestionTextview));

            // Submitting runs the search and also stores "lentil" as a recent search, which the
            // count for the prefix "lent" checks below.
            box.setQuery("lentil", true);
            // More than one row means the video row plus at least one recipe. The video list must
            // also be filled, because it arrives from a separate HTTPS request.
            waitFor("results", () -> search.adapter.getItemCount() > 1 && !search.adapter.videosList.isEmpty());
            assertEquals(1, new RecipeDatabase(search).getRecentSearches("lent").size());
            // Row 0 is the video row, then the recipes.
            View videoRow = item(search.recyclersearch, 0);
            assertEquals(View.VISIBLE, videoRow.findViewById(R.id.videorecommendCardview).getVisibility());
            RecyclerView videos = videoRow.findViewById(R.id.videorecommendRecyclerview);
            assertEquals(List.of("Lentil Soup for Cold Days"), texts(videos, R.id.storytitleTextview));
            item(videos, 0).findViewById(R.id.videocard).performClick();
            // started(search) returns the intent fired by the video card's click.
            Intent video = started(search);
            assertEquals("https://www.youtube.com/watch?v=Ls9pW2tGk6g", video.getStringExtra("storyurl"));
            // Launching the preview only checks that the screen opens from that intent.
            launch(video, VideoPreviewActivity.class);

            assertEquals("Lentil and Carrot Soup", text(item(search.recyclersearch, 1), R.id.recipename));
            item(search.recyclersearch, 1).findViewById(R.id.griditemcard).performClick();
            Intent detail = started(search);
            assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
            // The search result for the lentil soup opens recipe id "108".
            assertEquals("108", detail.getStringExtra("id"));
            DetailActivity soup = launch(detail, DetailActivity.class);
            assertEquals("Lentil and Carrot Soup", soup.toolbar.getTitle().toString());

            // A query with no recipe match still leaves one row, the video row at position 0, with
            // its bottom title hidden.
            box.setQuery("zzzz", true);
            waitFor("no result", () -> search.adapter.getItemCount() == 1 && search.recyclersearch.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, item(search.recyclersearch, 0).findViewById(R.id.bottomtitleTextview).getVisibility());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(before);
        }
    }

    @Test
    public void aRecipeShowsAllItsPartsAndATagOpensItsGrid() {
        DetailActivity detail = detail("101");
        assertEquals(View.VISIBLE, detail.detailcontentRelativelayout.getVisibility());
        assertEquals("Overnight Oats with Berries", detail.recipenameTextview.getText().toString());
        assertEquals("Overnight Oats with Berries", detail.toolbar.getTitle().toString());
        assertEquals("10 mins", detail.durationTextview.getText().toString());
        assertEquals("2 servings", detail.sertext.getText().toString());
        assertEquals("310 kcal", detail.calorytext.getText().toString());
        assertEquals(5, detail.ingredientlist.getAdapter().getItemCount());
        assertEquals("1 cup rolled oats", text(item(detail.ingredientlist, 0), R.id.ingredientTextview).trim());
        assertTrue(detail.directionsTextview.getText().toString().contains("Cover and chill overnight."));
        assertEquals("Anna Berg", detail.authernametext.getText().toString());
        // The tags keep their stored order and each gets a leading "#".
        assertEquals(List.of("#quick", "#vegetarian", "#healthy"), List.of(detail.tag_group.getTags()));
        assertTrue(detail.imagelist.getAdapter().getItemCount() > 0);

        // Clicking the first tag, "#quick", opens a grid whose page title is that tag.
        detail.tag_group.getChildAt(0).performClick();
        Intent tag = started(detail);
        assertEquals("#quick", tag.getStringExtra("pageTitle"));
        GridActivity grid = launch(tag, GridActivity.class);
        // The adapter is null until the tag query returns, so the null check has to come before
        // getItemCount.
        waitFor("tag grid", () -> grid.adapter != null && grid.adapter.getItemCount() > 0);
        assertEquals("Overnight Oats with Berries", text(item(grid.gridlist, 0), R.id.recipename));
        assertEquals("Spinach and Cheese Omelette", text(item(grid.gridlist, 1), R.id.recipename));
    }

    @Test
    public void aBlockedRecipeOrAuthorSendsYouHome() {
        // The ids in this list are wrapped in commas, so ",101," blocks recipe 101 by id.
        prefs().edit().putString("blockedListRecipe", ",101,").commit();
        // Reporting "block this author" on one of Marco Rossi's recipes blocks him and goes Home.
        DetailActivity salad = detail("106");
        salad.reportproblemText.performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) report.findViewById(R.id.radio6)).setChecked(true);
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Details reported. Thank you.", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), started(salad).getComponent().getClassName());
        // The author's name is stored between pipes.
        assertEquals("|Marco Rossi|", prefs().getString("blockedListAuthor", ""));
        // His other recipe 102 is blocked by author only.
        for (String id : new String[] {"101", "102"}) {
            DetailActivity detail = detail(id);
            assertEquals(detail.getString(R.string.blocked_content), ShadowToast.getTextOfLatestToast());
            assertEquals(HomeActivity.class.getName(), started(detail).getComponent().getClassName());
            assertEquals(View.GONE, detail.detailcontentRelativelayout.getVisibility());
        }
    }

    @Test
    public void aBookmarkSurvivesReopeningAndCanBeRemoved() {
        DetailActivity detail = detail("104");
        detail.favoriteImageview.performClick();
        // The click writes the bookmark to the database at once, before idle().
        assertEquals(1, detail.database.countRecipe(104));
        idle();
        // idle() above lets the snackbar show; its action opens the favourites screen.
        assertEquals(detail.getString(R.string.favoriteadded), ((TextView) detail.findViewById(R.id.snackbar_text)).getText().toString());
        detail.findViewById(R.id.snackbar_action).performClick();
        assertEquals(FavoritesActivity.class.getName(), started(detail).getComponent().getClassName());

        DetailActivity again = detail("104");
        // Reopening reads the bookmark back from the database, so the icon starts as the filled
        // favrg drawable.
        assertEquals(R.drawable.favrg, shadowOf(again.favoriteImageview.getDrawable()).getCreatedFromResId());
        again.favoriteImageview.performClick();
        assertEquals(0, again.database.countRecipe(104));
        // A second click deletes the row and switches the icon back to favr.
        assertEquals(R.drawable.favr, shadowOf(again.favoriteImageview.getDrawable()).getCreatedFromResId());

        // every third favourite asks for a rating; "later" lets the count go on, so the next one does not ask
        prefs().edit().putInt("ratevar", 3).commit();
        again.favoriteImageview.performClick();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // Starting from ratevar 3, this click shows the rating dialog; after the neutral button
        // the counter reads 4.
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(4, prefs().getInt("ratevar", 0));
    }

    @Test
    public void detailActionsWork() {
        DetailActivity detail = detail("101");
        item(detail.ingredientlist, 0).findViewById(R.id.ingredientLinearlayout).performClick();
        // Clicking an ingredient row adds that line to the shopping list under recipe id "101".
        assertEquals(1, detail.database.getShoppingItemCount("101", "1 cup rolled oats"));

        detail.sharerecipeLinearlayout.performClick();
        Intent share = started(detail);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the shared text is read from
        // that inner intent.
        String sent = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent.startsWith("Overnight Oats with Berries"));
        assertTrue(sent.contains("1 cup rolled oats"));

        detail.nutrifactsLinearlayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The nutrition dialog's first item includes "8 g".
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titem1)).getText().toString().contains("8 g"));
        detail.unitchartLinearlayout.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        item(detail.imagelist, 0).findViewById(R.id.photocard).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Review and upload ask to sign in first.
        detail.writereview.performClick();
        // With no display name saved, writing a review sends the user to the profile screen
        // instead.
        assertEquals(UserProfileActivity.class.getName(), started(detail).getComponent().getClassName());
        // Saving a display name is enough for the next click to open the reviews screen.
        prefs().edit().putString("displayname", "Cook").commit();
        detail.writereview.performClick();
        Intent review = started(detail);
        assertEquals(CommentsActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("101", review.getStringExtra("recipeid"));

        // A reported photo is hidden from then on.
        item(detail.imagelist, 0).findViewById(R.id.reportImageview).performClick();
        AlertDialog photoReport = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) photoReport.findViewById(R.id.radio1)).setChecked(true);
        // The option at radio1 reports the photo. The report returns to Home, and the photo is
        // hidden when the recipe is opened again.
        photoReport.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(detail.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), started(detail).getComponent().getClassName());
        // From here on, the checks use a fresh detail instance, because the reported photo only
        // disappears on a new load.
        detail = detail("101");
        assertEquals(View.GONE, item(detail.imagelist, 0).findViewById(R.id.photocard).getVisibility());

        // A plain problem report is sent and thanked for; the recipe stays open.
        detail.reportproblemText.performClick();
        AlertDialog problem = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) problem.findViewById(R.id.radio5)).setChecked(true);
        // The option at radio5 is a plain problem report: it shows the thank-you toast, starts no
        // activity and leaves the recipe unblocked.
        problem.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Details reported. Thank you.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(prefs().getString("blockedListRecipe", "").contains(",101,"));

        // Reporting with "block this recipe" blocks it and goes Home.
        detail.reportproblemText.performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) report.findViewById(R.id.radio4)).setChecked(true);
        // The option at radio4 adds ",101," to blockedListRecipe and sends the user Home.
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs().getString("blockedListRecipe", "").contains(",101,"));
        assertEquals(HomeActivity.class.getName(), started(detail).getComponent().getClassName());
    }

    @Test
    public void anUploadedPhotoGoesToStorageAndIsSentForReview() throws Exception {
        // A Firebase user and a saved display name and email come before the upload, so the upload
        // button goes to the picker rather than to sign-in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret1");
        prefs().edit().putString("displayname", "Cook").putString("email", "cook@example.com").commit();
        DetailActivity detail = detail("101");
        detail.uploadimage.performClick();
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The first pick is cancelled, and the test then repeats the pick, which must still work.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_CANCELED, null); // a cancelled pick uploads nothing
        detail.uploadimage.performClick();
        picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes reads of this content URI return the bytes of the PNG file,
        // so the upload has real image data.
        shadowOf(detail.getContentResolver()).registerInputStream(photo, new FileInputStream("stubs/content-server/data/placeholder1.png"));
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        // The upload's reply is shown as a dialog, found by its android.R.id.message view.
        waitFor("upload reply", () -> shown(android.R.id.message) != null);
        assertEquals(detail.getString(R.string.image_reviewed),
                ((TextView) shown(android.R.id.message).findViewById(android.R.id.message)).getText().toString());
    }

    // Robolectric has no print service; this keeps the names of the jobs the app hands to PrintManager. It is set for
    // all tests in robolectric.properties, so that they share one sandbox and one content stand-in.
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * The list is static and so kept across tests; the print test clears it before use.
         */
        static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            // Only the job name is kept; no print job is returned.
            jobs.add(name);
            return null;
        }
    }

    @Test
    public void printStaysPremiumOnly() {
        RecordingPrintManager.jobs.clear();
        DetailActivity detail = detail("101");
        // For an unpaid user the print button goes to the purchase screen, shows a toast and
        // prints nothing.
        detail.printLinearlayout.performClick();
        assertEquals(PurchaseActivity.class.getName(), started(detail).getComponent().getClassName());
        assertEquals(detail.getString(R.string.purchase_to_use), ShadowToast.getTextOfLatestToast());

        DetailActivity paid = detail("101", true);
        paid.printLinearlayout.performClick();
        // The WebView that renders the page is created asynchronously, so the test waits until it
        // is no longer null.
        waitFor("print page", () -> paid.ww != null);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The HTML given to the WebView must include the name, an ingredient and a direction.
        String page = shadowOf(paid.ww).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Overnight Oats with Berries") && page.contains("1 cup rolled oats") && page.contains("Cover and chill overnight."));
        // The page prints once it has finished loading, which Robolectric's WebView never reports by itself.
        shadowOf(paid.ww).getWebViewClient().onPageFinished(paid.ww, "about:blank");
        assertEquals(1, RecordingPrintManager.jobs.size());
        // The job name must be the app name, an underscore, one or more digits, then ".pdf".
        // Pattern.quote makes the app name match literally.
        assertTrue(RecordingPrintManager.jobs.get(0).matches(Pattern.quote(paid.getString(R.string.app_name)) + "_\\d+\\.pdf"));
    }
}
