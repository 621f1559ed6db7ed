package com.welsabex.lunchrecipes;

import static com.welsabex.lunchrecipes.MainActivityTest.firstCard;
import static com.welsabex.lunchrecipes.MainActivityTest.main;
import static com.welsabex.lunchrecipes.MainActivityTest.rows;
import static com.welsabex.lunchrecipes.MainActivityTest.tap;
import static com.welsabex.lunchrecipes.MainActivityTest.text;
import static com.welsabex.lunchrecipes.MainActivityTest.top;
import static com.welsabex.lunchrecipes.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quinny898.library.persistentsearch.SearchResult;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The older search box, search results and recipe detail, hosted by MainActivity.
@RunWith(RobolectricTestRunner.class)
public class LegacySearchDetailTest extends AppTestBase {

    static MainActivity detail(String id) throws Exception {
        prefs().edit().putString("lang", "en").putInt("ratevar", 1).putInt("tutorial", 2).commit();
        return reopen(id);
    }

    // Opens the recipe as a link to it does.
    static MainActivity reopen(String id) throws Exception {
        Bundle b = new Bundle();
        b.putString("com.android.browser.application_id", "browser");
        MainActivity a = main(b, Uri.parse("https://www.recipes-site.example/" + id));
        Fragment f = top(a);
        assertEquals(DetailsSearchFragment.class, f.getClass());
        waitFor(() -> text(f.getView(), R.id.textviewname).length() > 0);
        return a;
    }

    static EditText field(ViewGroup box) {
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            if (v instanceof EditText) return (EditText) v;
            if (v instanceof ViewGroup && field((ViewGroup) v) != null) return field((ViewGroup) v);
        }
        return null;
    }

    static List<String> titles() {
        List<String> out = new ArrayList<>();
        for (SearchResult r : MainActivity.search.getSearchables()) out.add(r.title);
        return out;
    }

    static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void searchListsHistoryAndPredictionsAndOpensResults() throws Exception {
        MainActivity a = MainActivityTest.home();
        a.openSearch();
        EditText box = field(MainActivity.search);
        box.setText("soup");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = rows(a, SearchResults.class, 1);
        tap(a, results, firstCard(a, results), R.id.listcard);
        assertEquals(DetailsSearchFragment.class, top(a).getClass());
        // history from the searches table, and predictions from three typed characters
        a.openSearch();
        assertTrue(titles().contains("soup"));
        field(MainActivity.search).setText("Ove");
        waitFor(() -> titles().contains("Overnight Oats with Berries"));
        assertTrue(titles().contains("soup"));
        assertTrue(titles().contains("Overnight Oats with Berries"));
        // nothing found: the snackbar
        field(MainActivity.search).setText("zzqx");
        field(MainActivity.search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(SearchResults.class, top(a).getClass());
        waitFor(() -> shows(a.getWindow().getDecorView(), a.getString(R.string.no_result)));
        assertTrue(shows(a.getWindow().getDecorView(), a.getString(R.string.no_result)));
    }

    @Test
    public void detailShowsTheRecipeItsPhotosAndTagsAndATagOpensItsGrid() throws Exception {
        prefs().edit().putString("lang", "en").putInt("tutorial", 1).commit();
        MainActivity a = reopen("101");
        View v = top(a).getView();
        assertEquals("Overnight Oats with Berries", text(v, R.id.textviewname));
        assertEquals("10 MINS", text(v, R.id.textView1));
        assertEquals(5, ((RecyclerView) v.findViewById(R.id.inglist)).getAdapter().getItemCount());
        assertTrue(text(v, R.id.textView3).contains("Cover and chill overnight."));
        assertEquals("Recipe by Anna Berg", text(v, R.id.authernametext));
        RecyclerView photos = v.findViewById(R.id.imagelist);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 0);
        assertTrue(photos.getAdapter().getItemCount() > 0);
        assertEquals(2, prefs().getInt("tutorial", 0));  // the first-open tour was shown
        TagGroup tags = v.findViewById(R.id.tag_group);
        assertEquals("#quick", tags.getTags()[0]);
        ((TextView) tags.getChildAt(0)).performClick();
        idle();
        assertEquals("#quick", top(a).getArguments().getString("category"));
        rows(a, GridTagFragment.class, 1);
    }

    @Test
    public void bookmarkSurvivesReopeningAndTheThirdAddAsksForARating() throws Exception {
        MainActivity a = detail("101");
        top(a).getView().findViewById(R.id.Button1).performClick();
        idle();
        assertEquals(1, new DatabaseHandler(a).getrecipeCount("101"));
        a = reopen("101");
        View fav = top(a).getView().findViewById(R.id.Button1);
        fav.performClick();  // known as bookmarked: this removes it
        assertEquals(0, new DatabaseHandler(a).getrecipeCount("101"));
        fav.performClick();  // second add
        fav.performClick();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        fav.performClick();  // third add
        idle();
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
        tap(a, ing, 0, R.id.inglin);
        assertEquals(1, db.getIngCount("101", "1 cup rolled oats"));
        tap(a, ing, 0, R.id.inglin);
        assertEquals(0, db.getIngCount("101", "1 cup rolled oats"));
        v.findViewById(R.id.sharebutton).performClick();
        Intent share = MainActivityTest.started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Overnight Oats with Berries"));
        v.findViewById(R.id.bugreport).performClick();
        idle();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Details reported"));
        v.findViewById(R.id.nutfacts).performClick();
        Dialog nutrition = ShadowDialog.getLatestDialog();
        assertEquals("8 g", text(nutrition.getWindow().getDecorView(), R.id.titem1));
        nutrition.dismiss();
        v.findViewById(R.id.linwear).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != nutrition && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        v.findViewById(R.id.fontlin).performClick();
        ((android.widget.SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.your_dialog_seekbar)).setProgress(20);
        assertEquals(20f * a.getResources().getDisplayMetrics().scaledDensity, ((TextView) v.findViewById(R.id.textView3)).getTextSize(), 0.5f);
        ShadowDialog.getLatestDialog().dismiss();
        v.findViewById(R.id.imgheader).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_imageview));
        ShadowDialog.getLatestDialog().dismiss();
        // reviews ask for the account first when not signed in
        v.findViewById(R.id.reviewlin).performClick();
        assertEquals(UserProfile.class, top(a).getClass());
        assertEquals(a.getString(R.string.sign_in_to_review), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void foodComLinkShowsTheRecipeWithoutPhotos() throws Exception {
        prefs().edit().putString("lang", "en").commit();
        Bundle b = new Bundle();
        b.putString("com.android.browser.application_id", "browser");
        MainActivity a = main(b, Uri.parse("https://www.food.com/recipe/overnight-oats-with-berries-101"));
        Fragment f = top(a);
        assertEquals(DetailsDeeplinkFragment.class, f.getClass());
        waitFor(() -> text(f.getView(), R.id.textviewname).length() > 0);
        assertEquals("Overnight Oats with Berries", text(f.getView(), R.id.textviewname));
    }
}
