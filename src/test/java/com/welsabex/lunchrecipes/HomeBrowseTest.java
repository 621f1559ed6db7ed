/*
 * Drives the Home screen and the recipe grid screen end to end under Robolectric, against
 * ContentServer, which a test can switch down to force the error and cache paths. Helpers pump the
 * main looper until a condition holds, lay out a RecyclerView at phone size to get a bound item
 * view, and find shown dialogs by a view they contain. Tests then click views and check the Intent
 * that each click starts, launching that Intent as the next screen where the flow goes on.
 * Language and the welcome flag go into prefs before each launch from Splash, so that Home is the
 * screen reached.
 */
package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recipes.RecipeDatabase;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;

import contentserver.ContentServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// The newer browse screens from the start: Home's feed and stories, the recipe grids (tile, sort, paging, cache)
// and the tag grid, against the content stand-in.
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest extends AppTestBase {

    // Home as the launcher opens it after the first run.
    static HomeActivity home() {
        // commit() writes synchronously, so both values are stored before Splash is started on the
        // next line.
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).commit();
        HomeActivity home = launch(started(SplashActivity.class, null), HomeActivity.class);
        // Home is returned only once its feed adapter holds at least one item, so callers can
        // index into recyclerhome straight away.
        waitFor("home feed", () -> home.recyclerhome.getAdapter() != null && home.recyclerhome.getAdapter().getItemCount() > 0);
        return home;
    }

    /**
     * Polls up to 200 times, 50 ms apart (about ten seconds), draining the main looper each round
     * so that background loads can post their results. The final idle and assertion fail the test,
     * naming what was awaited, if the condition never turns true. An interrupt is rethrown
     * unchecked so that callers need no throws clause.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
        assertTrue("waited in vain for " + what, condition.getAsBoolean());
    }

    // The item view at a position, laid out as on a phone screen.
    static View item(RecyclerView list, int position) {
        // The first pass gives the list a 1080x1920 size so that scrollToPosition has an effect.
        // The second pass binds the holder at the target position; without it,
        // findViewHolderForAdapterPosition returns null for an item that was off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no item at " + position, holder);
        return holder.itemView;
    }

    // The last dialog shown that holds the view.
    static Dialog shown(int viewId) {
        Dialog found = null;
        // Every shown dialog is checked and the last match in the list wins. The result is null
        // when no dialog holds the view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(viewId) != null) found = d;
        }
        return found;
    }

    static String text(View parent, int id) {
        // Fails with a ClassCastException if the view is not a TextView, and with a
        // NullPointerException if the id is absent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static GridActivity grid(Intent intent) {
        GridActivity grid = launch(intent, GridActivity.class);
        // The grid counts as ready once its adapter exists and has at least one card.
        waitFor("grid cards", () -> grid.adapter != null && grid.adapter.getItemCount() > 0);
        return grid;
    }

    @Test
    public void homeShowsTheFeedRetriesWhenDownAndItsButtonsOpenTheScreens() {
        // The server is down from the very first launch, so Home's feed load fails and the retry
        // dialog is awaited below.
        ContentServer.setDown(true);
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).commit();
        HomeActivity down = launch(started(SplashActivity.class, null), HomeActivity.class);
        // The first run offers premium; later runs ask for a rating.
        assertNotNull(shown(R.id.dialogb3));
        // Shows that this launch counted as the first install.
        assertEquals(1, prefs().getInt("firstinstall", 0));
        waitFor("retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(down.getString(R.string.connection_error), shadowOf(retry).getMessage().toString());
        // The server must be back up before retry is clicked. The click starts a fresh Home, which
        // is launched from the Intent it started.
        ContentServer.setDown(false);
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeActivity home = launch(started(down), HomeActivity.class);
        waitFor("home feed", () -> home.recyclerhome.getAdapter() != null && home.recyclerhome.getAdapter().getItemCount() > 0);
        // This second launch is no longer the first run, so the rating prompt appears instead of
        // the premium dialog.
        assertTrue(((TextView) shown(R.id.messageTextview).findViewById(R.id.messageTextview)).getText().toString()
                .endsWith(home.getString(R.string.would_you_rate)));

        assertEquals("Weekend specials", home.textview0.getText().toString());
        assertEquals(8, home.reciperecommendRecyclerview.getAdapter().getItemCount());
        // Position 1 is the second recommended card; clicking it must start DetailActivity with
        // that recipe's id.
        View recommended = item(home.reciperecommendRecyclerview, 1);
        assertEquals("Tomato Basil Soup", text(recommended, R.id.recipetitle));
        recommended.findViewById(R.id.reciperecommendLinearlayout).performClick();
        Intent recommendedDetail = started(home);
        assertEquals(DetailActivity.class.getName(), recommendedDetail.getComponent().getClassName());
        assertEquals("107", recommendedDetail.getStringExtra("id"));
        // Eight category tiles with an ad slot at the fifth place.
        assertEquals(8 + 1, home.recyclerhome.getAdapter().getItemCount());
        assertEquals("Breakfast", text(item(home.recyclerhome, 0), R.id.homeitemtextview).trim());

        // Parallel arrays: buttons[i] must start screens[i], so both must keep the same order and
        // length.
        int[] buttons = {R.id.settingsbtn, R.id.searchbtn, R.id.offerbtn, R.id.aifab, R.id.story1};
        Class<?>[] screens = {SettingsActivity.class, SearchActivity.class, PurchaseActivity.class, AssistantActivity.class, UserProfileActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
        }
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        int[] tabs = {R.id.videos, R.id.favorites, R.id.shopping_list, R.id.recipe_finder};
        Class<?>[] tabScreens = {VideosActivity.class, FavoritesActivity.class, ShoppinglistActivity.class, RecipeStoreActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            // setSelectedItemId fires the selection listener as a tap would, so each tab starts
            // its screen.
            nav.setSelectedItemId(tabs[i]);
            assertEquals(tabScreens[i].getName(), started(home).getComponent().getClassName());
        }

        // The notificationContent value holds a kind and an id, split by a comma. This one must
        // start DetailActivity for recipe 107, with a url that carries the same id.
        Intent recipe = new Intent(home, HomeActivity.class).putExtra("notificationContent", "recipe,107");
        Intent detail = started(HomeActivity.class, recipe);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("107", detail.getStringExtra("id"));
        assertTrue(detail.getStringExtra("url").contains("searchdetails4.php?id=107"));
        // A bare "premium" value, with no id, routes to PurchaseActivity.
        Intent premium = new Intent(home, HomeActivity.class).putExtra("notificationContent", "premium");
        assertEquals(PurchaseActivity.class.getName(), started(HomeActivity.class, premium).getComponent().getClassName());
    }

    @Test
    public void homeStoriesStepThroughMarkSeenAndOpenWhatIsBehind() {
        HomeActivity home = home();
        // The stories load after the feed, so the test waits for both the story2 button and the
        // featured items.
        waitFor("stories", () -> home.story2.getVisibility() == View.VISIBLE && !home.featuredItems.isEmpty());

        home.story2.performClick();
        Dialog story = ShadowDialog.getLatestDialog();
        assertTrue(story.isShowing());
        assertEquals(home.featuredItems.get(0).title, home.videotitleTextview.getText().toString());
        assertTrue(home.featuredItems.size() > 1);
        // viewright steps forward one story and viewleft steps back one.
        home.viewright.performClick();
        assertEquals(home.featuredItems.get(1).title, home.videotitleTextview.getText().toString());
        home.viewleft.performClick();
        assertEquals(home.featuredItems.get(0).title, home.videotitleTextview.getText().toString());
        home.watchvideoButton.performClick();
        Intent video = started(home);
        assertEquals(VideoPreviewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(home.featuredItems.get(0).url, video.getStringExtra("storyurl"));
        // Started at index 0, size clicks pass the last story and close the dialog. The first
        // item's url is saved as kitchenstoryseen, and the ring changes to the seen drawable.
        for (int i = 0; i < home.featuredItems.size(); i++) home.viewright.performClick();
        assertFalse(story.isShowing());
        assertEquals(home.featuredItems.get(0).url, prefs().getString("kitchenstoryseen", ""));
        assertEquals(R.drawable.circle_border_seen, shadowOf(home.story2.getBackground()).getCreatedFromResId());

        // The video story steps through the video feed and opens the video shown.
        home.story3.performClick();
        Dialog videos = ShadowDialog.getLatestDialog();
        assertEquals(home.topItems.get(0).title, home.videotitleTextview.getText().toString());
        assertTrue(home.topItems.size() > 1);
        home.viewright.performClick();
        home.watchvideoButton.performClick();
        Intent feedVideo = started(home);
        assertEquals(VideoPreviewActivity.class.getName(), feedVideo.getComponent().getClassName());
        assertEquals(home.topItems.get(1).url, feedVideo.getStringExtra("storyurl"));
        // Starts at 1 because one step was already taken above; the loop ends past the last video.
        // The stored seen value is still the first item's url.
        for (int i = 1; i < home.topItems.size(); i++) home.viewright.performClick();
        assertFalse(videos.isShowing());
        assertEquals(home.topItems.get(0).url, prefs().getString("videofeedseen", ""));
        assertEquals(R.drawable.circle_border_seen, shadowOf(home.story3.getBackground()).getCreatedFromResId());

        // The photo story opens DetailActivity with the first story item's id.
        home.story4.performClick();
        home.watchvideoButton.performClick();
        Intent photo = started(home);
        assertEquals(DetailActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(home.storyItems.get(0).id, photo.getStringExtra("id"));
        for (int i = 0; i < home.storyItems.size(); i++) home.viewright.performClick();
        assertEquals(R.drawable.circle_border_seen, shadowOf(home.story4.getBackground()).getCreatedFromResId());

        // The user recipe story opens MyRecipeDetailActivity. It is not stepped to its end, so its
        // seen state is not checked.
        home.story5.performClick();
        home.watchvideoButton.performClick();
        Intent userRecipe = started(home);
        assertEquals(MyRecipeDetailActivity.class.getName(), userRecipe.getComponent().getClassName());
        assertEquals(home.videoItems.get(0).id, userRecipe.getStringExtra("id"));

        // Started again, the app shows the stories watched to their end as seen.
        HomeActivity again = home();
        waitFor("stories again", () -> again.story4.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.circle_border_seen, shadowOf(again.story2.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.circle_border_seen, shadowOf(again.story4.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aTileOpensItsGridSortedAndTheSortOrderIsKept() {
        HomeActivity home = home();
        // Tile 2 is Soups, and it is launched with sortable set to "yes".
        item(home.recyclerhome, 2).findViewById(R.id.homeitemcard).performClick();
        Intent tile = started(home);
        assertEquals("yes", tile.getStringExtra("sortable"));
        GridActivity soups = grid(tile);
        assertEquals("Soups", soups.toolbar.getTitle().toString());
        assertEquals("Tomato Basil Soup", text(item(soups.gridlist, 0), R.id.recipename));

        soups.sortbtn.performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        // radio2 stores sortorder 1 and restarts the grid: the current one finishes, and the
        // Intent it started opens a grid whose url ends with &sort=1.
        sort.findViewById(R.id.radio2).performClick();
        assertEquals(1, prefs().getInt("sortorder", 0));
        Intent again = started(soups);
        assertTrue(soups.isFinishing());
        GridActivity newest = grid(again);
        assertTrue(newest.urlString.endsWith("&sort=1"));
        assertEquals("Chicken Noodle Soup", text(item(newest.gridlist, 0), R.id.recipename));

        // The order is kept for the next grid.
        item(home.recyclerhome, 0).findViewById(R.id.homeitemcard).performClick();
        GridActivity breakfast = grid(started(home));
        assertTrue(breakfast.urlString.endsWith("&sort=1"));
        assertEquals("Banana Pancakes", text(item(breakfast.gridlist, 0), R.id.recipename));
        // A grid that is not sortable has no sort button and is not sent the order.
        home.recommendmoreTextview.performClick();
        GridActivity recommended = grid(started(home));
        assertEquals(View.GONE, recommended.sortbtn.getVisibility());
        assertFalse(recommended.urlString.contains("&sort="));
    }

    @Test
    public void scrollingTheRecommendedGridAsksTheNextPage() {
        HomeActivity home = home();
        home.recommendmoreTextview.performClick();
        GridActivity grid = grid(started(home));
        int first = grid.adapter.getItemCount();
        // Lays out the list and brings the last card on screen, so that the scroll below reaches
        // the end of the list.
        item(grid.gridlist, first - 1);
        grid.gridlist.scrollBy(0, 2000);
        waitFor("next page", () -> grid.adapter.getItemCount() > first);
        // The second page is cached in the offline store under the grid's url with &page=2 added.
        assertTrue(grid.database.countOfflineUrl(grid.urlString + "&page=2") > 0);
        // The next page brings other recipes than the first.
        assertFalse(text(item(grid.gridlist, 0), R.id.recipename).equals(text(item(grid.gridlist, first), R.id.recipename)));
    }

    @Test
    public void cachedCopiesShowFirstAndWhenTheServerIsDown() {
        HomeActivity first = home();
        // An older copy of the feed shows first, then the newer one is offered.
        RecipeDatabase db = first.database;
        String key = null;
        // Looks up the cached feed's key by url pattern. If no row matches, key stays null and the
        // rewrite below fails.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT url FROM offlinestore WHERE url LIKE '%newcategories5.php%'", null)) {
            if (c.moveToFirst()) key = c.getString(0);
        }
        // The cached text is changed so that the first render can be told apart from the server's
        // reply.
        db.updateOfflineResponse(key, db.getOfflineResponse(key).replace("Weekend specials", "Last week"));
        HomeActivity home = launch(started(SplashActivity.class, null), HomeActivity.class);
        // Checked before any wait: the cached copy is on screen before any fetch has had a chance
        // to finish.
        assertEquals("Last week", home.textview0.getText().toString());
        // The fetched copy differs from the cached one, so a snackbar offers the new content.
        waitFor("new content", () -> home.findViewById(R.id.snackbar_text) != null);
        assertEquals(home.getString(R.string.new_content), ((TextView) home.findViewById(R.id.snackbar_text)).getText().toString());

        home.card0.performClick();
        Intent banner = started(home);
        // Opening the banner grid once while online fills its cache; it is then finished.
        grid(banner).finish();

        ContentServer.setDown(true);
        // Clears earlier alert dialogs, so that getLatestAlertDialog only sees dialogs from here
        // on.
        ShadowAlertDialog.reset();
        GridActivity cached = grid(banner);
        // All 6 cards come from the cache while the server is down.
        assertEquals(6, cached.adapter.getItemCount());
        idle();
        // (Home's own loads may still fail now that the server is down: only the grid's dialog counts.)
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry == null || retry.getOwnerActivity() != cached);

        // A grid never seen before asks to retry.
        home.card1.performClick();
        // launch() is used rather than grid(), because no cards can arrive for a grid that has no
        // cache while the server is down.
        GridActivity fresh = launch(started(home), GridActivity.class);
        waitFor("retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ContentServer.setDown(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the server is back, retry starts the grid again, and it loads its cards.
        grid(started(fresh));
    }
}
