/*
 * Robolectric tests cover the drawer-based MainActivity: first launch, drawer entries, the home
 * feed and its grids, the fridge finder, deep links, and the start-up prompts. They also hold the
 * static helpers that LegacySearchDetailTest imports. main builds the launch intent and lays out
 * the window, and home seeds English first. waitFor, top, rows, firstCard, tap and text then drive
 * and read the screen, with layout rerun after each scroll so a row gets its view holder. Screens
 * are told apart by the class of the fragment in frame_container.
 */
package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The older drawer app: MainActivity as FavoritesActivity (and AlarmReceiver, for its extras) opens it.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /**
     * Starts MainActivity with optional extras and link data, leaving either off the intent when
     * it is null. It then lays out the window at phone size so lists bind their first rows.
     */
    static MainActivity main(Bundle extras, Uri data) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (extras != null) i.putExtras(extras);
        if (data != null) i.setData(data);
        MainActivity a = start(MainActivity.class, i);
        layout(a);
        return a;
    }

    /**
     * Without a language the first launch opens the Language screen, as the first test checks;
     * home seeds English to go past it.
     */
    static MainActivity home() {
        prefs().edit().putString("lang", "en").commit();
        return main(null, null);
    }

    /**
     * Polls up to 100 times, running idle and then sleeping 50 ms after each failed check, so
     * background work gets about five seconds. It never fails by itself, and the last idle runs
     * queued work even when the condition held at once.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    static Fragment top(MainActivity a) {
        // idle first so pending fragment transactions are committed before the container is read.
        idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920 pixels. RecyclerView creates
     * and binds rows during layout, so this runs after each scroll.
     */
    static void layout(MainActivity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    // The list of the fragment on top, once it shows more than min rows.
    static RecyclerView rows(MainActivity a, Class<? extends Fragment> type, int min) throws InterruptedException {
        Fragment f = top(a);
        assertEquals(type, f.getClass());
        // Every list screen these tests read keeps its rows in a view with id list.
        RecyclerView l = f.getView().findViewById(R.id.list);
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getItemCount() > min);
        // After waitFor gives up, this fails with the fragment's name.
        assertTrue(type.getSimpleName() + " shows no rows", l.getAdapter() != null && l.getAdapter().getItemCount() > min);
        return l;
    }

    // The first row that is a recipe card (the grids put ad rows among them).
    static int firstCard(MainActivity a, RecyclerView l) {
        // Checks positions in order, scrolling and laying out so each holder exists; the first row
        // holding a listcard wins. A list with no card fails.
        for (int p = 0; p < l.getAdapter().getItemCount(); p++) {
            l.scrollToPosition(p);
            layout(a);
            RecyclerView.ViewHolder h = l.findViewHolderForAdapterPosition(p);
            if (h != null && h.itemView.findViewById(R.id.listcard) != null) return p;
        }
        throw new AssertionError("no recipe card");
    }

    // Taps the view with that id in the row at that position (the row itself for id 0).
    static void tap(MainActivity a, RecyclerView l, int position, int id) {
        l.scrollToPosition(position);
        layout(a);
        // A holder missing after layout fails with its position in the message.
        RecyclerView.ViewHolder h = l.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", h);
        View v = id == 0 ? h.itemView : h.itemView.findViewById(id);
        v.performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchSeedsPrefsSetsTheReminderAndShowsLanguage() {
        MainActivity a = main(null, null);
        // A first launch stores English, tutorial 1 and ratevar 1.
        assertEquals("en", prefs().getString("lang", ""));
        assertEquals(1, prefs().getInt("tutorial", 0));
        assertEquals(1, prefs().getInt("ratevar", 0));
        assertTrue(top(a) instanceof Language);
        AlarmManager alarms = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
        // The reminder is the first scheduled alarm. It repeats daily at 8:15 local time, checked
        // as 8 * 60 + 15 = 495 minutes after midnight.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8 * 60 + 15, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // The alarm's pending intent targets AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity a = home();
        // Each pair maps a drawer identifier to the fragment it must put on top. Identifier 1
        // comes last and returns to home.
        Object[][] items = {{15L, UserProfile.class}, {3L, FindPeopleFragment.class}, {4L, ShoppinglistFragment.class},
                {16L, VideosBookmarkGridFragment.class}, {12L, SmartRecipeFinder.class}, {7L, Language.class},
                {8L, Feedback.class}, {11L, SettingsFragment.class}, {1L, HomeFragment.class}};
        for (Object[] item : items) {
            MainActivity.result.setSelection((Long) item[0], true);
            assertEquals(item[1], top(a).getClass());
        }
        // the review page sends its note by mail
        MainActivity.result.setSelection(8L, true);
        View review = top(a).getView();
        ((EditText) review.findViewById(R.id.feedbacktext)).setText("more soups");
        // The send button starts an ACTION_SENDTO mail intent carrying the typed note as its text.
        review.findViewById(R.id.feedbacksend).performClick();
        Intent mail = started(a);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("more soups", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Identifier 17 starts PurchaseActivity, and 14 shares the app's store link through a
        // chooser.
        MainActivity.result.setSelection(17L, true);
        assertEquals(PurchaseActivity.class.getName(), started(a).getComponent().getClassName());
        MainActivity.result.setSelection(14L, true);
        Intent share = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));
        // back from home asks before leaving; subscriptions answered unpaid
        a.getOnBackPressedDispatcher().onBackPressed();
        // Both the dispatcher and the activity's own back handling run; a dialog must exist
        // afterwards.
        a.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeFeedTilesAndCardsOpenTheirGrids() throws Exception {
        MainActivity a = home();
        // rows waits for more than eight feed rows; row 1's card is the Breakfast tile.
        tap(a, rows(a, HomeFragment.class, 8), 1, R.id.listcard);
        assertEquals("Breakfast", top(a).getArguments().getString("category"));
        RecyclerView grid = rows(a, GridFragment.class, 0);
        tap(a, grid, firstCard(a, grid), R.id.listcard);
        assertEquals(DetailsSearchFragment.class, top(a).getClass());
        // Two pops go back from the detail and the grid to home.
        a.getSupportFragmentManager().popBackStackImmediate();
        a.getSupportFragmentManager().popBackStackImmediate();
        // Row 0 holds card0, card1 and the textmore link, which open notifications, new arrivals
        // and recommendations.
        tap(a, rows(a, HomeFragment.class, 8), 0, R.id.card0);
        rows(a, GridNotification.class, 1);
        a.getSupportFragmentManager().popBackStackImmediate();
        tap(a, rows(a, HomeFragment.class, 8), 0, R.id.card1);
        rows(a, NewArrivals.class, 1);
        a.getSupportFragmentManager().popBackStackImmediate();
        tap(a, rows(a, HomeFragment.class, 8), 0, R.id.textmore);
        // the recommendations page on when scrolled to their end
        RecyclerView more = rows(a, GridRecommendation.class, 1);
        // The count before the scroll: showing the last row and scrolling 2000 pixels past it asks
        // for the next page, which must raise the count.
        int first = more.getAdapter().getItemCount();
        more.scrollToPosition(first - 1);
        layout(a);
        more.scrollBy(0, 2000);
        waitFor(() -> more.getAdapter().getItemCount() > first);
        assertTrue(more.getAdapter().getItemCount() > first);
    }

    @Test
    public void emptyCategoryGridOffersTheSearchPopup() throws Exception {
        MainActivity a = home();
        // Row 9 is the "Drinks" tile, whose grid has no recipes.
        tap(a, rows(a, HomeFragment.class, 8), 9, R.id.listcard);  // "Drinks": no recipes
        assertEquals(GridFragment.class, top(a).getClass());
        // the search popup, not another dialog Home may have shown before it
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.searchtxt) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup's search field is filled with the category name, and its button runs the
        // search.
        assertEquals("Drinks", text(popup.getWindow().getDecorView(), R.id.searchtxt));
        popup.findViewById(R.id.searchbtn).performClick();
        assertEquals(SearchResults.class, top(a).getClass());
    }

    @Test
    public void fridgeFinderTakesFiveDistinctPicksAndFindsRecipes() throws Exception {
        MainActivity a = home();
        MainActivity.result.setSelection(12L, true);
        // More than ten rows are needed so that rows 1 to 5 exist.
        RecyclerView l = rows(a, SmartRecipeFinder.class, 10);
        SmartRecipeFinder finder = (SmartRecipeFinder) top(a);
        RecyclerView chosen = finder.getView().findViewById(R.id.list1);
        for (int p = 1; p <= 5; p++) tap(a, l, p, R.id.listcard);
        assertEquals(5, chosen.getAdapter().getItemCount());
        // After five picks a sixth is refused with a toast.
        tap(a, l, 1, R.id.listcard);
        assertEquals(a.getString(R.string.cannot_add_more), ShadowToast.getTextOfLatestToast());
        // Removing the fifth pick frees a slot, but row 1 is still chosen, so adding it again is
        // refused as a duplicate and the count stays 4.
        tap(a, chosen, 4, R.id.btnclose);
        assertEquals(4, chosen.getAdapter().getItemCount());
        tap(a, l, 1, R.id.listcard);
        assertEquals(a.getString(R.string.already_added), ShadowToast.getTextOfLatestToast());
        assertEquals(4, chosen.getAdapter().getItemCount());
        // The floating button searches with the four picks and opens the fridge grid.
        finder.getView().findViewById(R.id.buttonFloat).performClick();
        RecyclerView found = rows(a, GridFridgeFragment.class, 0);
        tap(a, found, firstCard(a, found), R.id.listcard);
        assertEquals(DetailsSearchFragment.class, top(a).getClass());
    }

    @Test
    public void deepLinkKeywordsAndLinksOpenTheirFragments() {
        prefs().edit().putString("lang", "en").commit();
        // Each row holds an extra key, its value and the expected fragment. The same key,
        // todayspecial, opens the videos grid when its value is kitchenstories.
        Object[][] extras = {{"favorites", "favorites", FindPeopleFragment.class},
                {"shoppinglist", "shoppinglist", ShoppinglistFragment.class},
                {"todayspecial", "todayspecial", CommunityFragment.class},
                {"todayspecial", "kitchenstories", VideosGridFragment.class}};
        for (Object[] e : extras) {
            Bundle b = new Bundle();
            b.putString((String) e[0], (String) e[1]);
            // Each launch starts a new activity with only that extra.
            assertEquals(e[2], top(main(b, null)).getClass());
        }
        // a VIEW link (the browser adds its extras)
        Object[][] links = {{"https://www.food.com/recipe/overnight-oats-101", DetailsDeeplinkFragment.class},
                {"https://www.recipes-site.example/recipes/soup", SearchResults.class},
                {"https://www.recipes-site.example/101", DetailsSearchFragment.class},
                {"https://www.recipes.example/app/shoppinglist", ShoppinglistFragment.class},
                {"https://www.recipes.example/app/notification", GridNotification.class},
                {"https://www.recipes.example/app/tomato-soup-recipe.html", GridDeeplinkFragment.class}};
        for (Object[] l : links) {
            Bundle b = new Bundle();
            b.putString("com.android.browser.application_id", "browser");
            MainActivity a = main(b, Uri.parse((String) l[0]));
            // The link is the failure message. The BROWSABLE VIEW intent for it must also resolve
            // to MainActivity through the manifest's filters.
            assertEquals((String) l[0], l[1], top(a).getClass());
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse((String) l[0])).addCategory(Intent.CATEGORY_BROWSABLE);
            assertEquals(MainActivity.class.getName(), a.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        }
    }

    @Test
    public void startPromptsComeInTheCodesOrder() {
        // Seeds the EU region, apppromote 1 and tutorial 2 without termsaccept, so the first start
        // shows the terms dialog.
        prefs().edit().putString("lang", "en").putString("region", "EU").putInt("apppromote", 1).putInt("tutorial", 2).commit();
        main(null, null);
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.dialogb1).performClick();
        // Accepting stores termsaccept 1, so the next start moves on to the rate prompt.
        assertEquals(1, prefs().getInt("termsaccept", 0));
        // terms answered: the rate prompt
        MainActivity a = main(null, null);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.love_using), text(rate.getWindow().getDecorView(), R.id.textbox1));
        rate.findViewById(R.id.dialogb1).performClick();
        // Answering the rate prompt stores apppromote 2, which lets the cross-promotion show next.
        assertEquals(2, prefs().getInt("apppromote", 0));
        // then the cross-promotion, then the premium prompt
        a = main(null, null);
        assertEquals("Food Book Recipes", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textbox1));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogb1).performClick();
        a = main(null, null);
        // After the cross-promotion is answered, the following start shows the remove-ads prompt.
        assertEquals(a.getString(R.string.removeads), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textbox1));
    }
}
