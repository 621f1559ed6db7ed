/*
 * Covers bookmarks and the shopping list by seeding RecipeDatabase directly: bookmarks through
 * insertRecipe and list items through insertShoppingItem. Each test then opens Home, with the
 * first-run preferences already written, and moves to a bottom-navigation tab. Rows are reached
 * with row(), which measures and lays out a RecyclerView so its view holders exist before they are
 * clicked or read. Offline behaviour comes from ContentServer.setDown, and the server's favourite
 * count is read over HTTP with a regular expression. Shared intents are unwrapped from a chooser
 * by sent, and popup-menu items are clicked through the ListView found inside the popup.
 */
package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.recipes.RecipeDatabase;
import contentserver.ContentServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Bookmarks and the shopping list of the newer screens, each opened from Home's bottom navigation.
@RunWith(RobolectricTestRunner.class)
public class BookmarksShoppingTest extends AppTestBase {

    // --- J1 View bookmarked recipes; the empty state
    @Test
    public void favoritesShowsTheEmptyStateThenBookmarksNewestFirst() {
        FavoritesActivity empty = tab(home(), R.id.favorites, FavoritesActivity.class);
        // The database is empty at this point, so both empty-state texts show and the list has no
        // rows.
        assertEquals(View.VISIBLE, empty.tv1.getVisibility());
        assertEquals(View.VISIBLE, empty.tv2.getVisibility());
        assertEquals(0, empty.favoritelist.getAdapter().getItemCount());

        bookmarkOatsAndOmelette();
        FavoritesActivity favorites = tab(home(), R.id.favorites, FavoritesActivity.class);
        assertEquals(View.GONE, favorites.tv1.getVisibility());
        assertEquals(2, favorites.favoritelist.getAdapter().getItemCount());
        // Recipe 102 is inserted last and is listed first. Its stored name "spinach and cheese
        // omelette" is shown as "Spinach and cheese omelette", so only the first letter is raised.
        assertEquals("Spinach and cheese omelette", text(row(favorites.favoritelist, 0), R.id.recipename));
        assertEquals("Overnight oats with berries", text(row(favorites.favoritelist, 1), R.id.recipename));
    }

    // --- J2 Open a bookmark offline: texts, nutrition, unit chart, share
    @Test
    public void aBookmarkOpensOfflineWithNutritionUnitChartAndShare() {
        bookmarkOatsAndOmelette();
        FavoritesActivity favorites = tab(home(), R.id.favorites, FavoritesActivity.class);
        // The server is down before the detail screen opens, so every value checked below must
        // come from the database.
        ContentServer.setDown(true);
        FavoriteDetailActivity detail = openCard(favorites, 1);

        assertEquals("Overnight oats with berries", detail.recipenameTextview.getText().toString());
        assertEquals("10 mins", detail.durationTextview.getText().toString());
        assertEquals("2 servings", detail.sertext.getText().toString());
        assertEquals("310 kcal", detail.calorytext.getText().toString());
        // The stored text "<br> 1 cup rolled oats<br> 1 cup milk<br> " yields two rows; the blank
        // pieces around the breaks are not listed.
        assertEquals(2, detail.ingredientlist.getAdapter().getItemCount());
        assertEquals("1 cup milk", text(row(detail.ingredientlist, 1), R.id.ingredientTextview));
        assertTrue(detail.ingredientcount.getText().toString().startsWith("2"));
        assertTrue(detail.directioncount.getText().toString().startsWith("2"));
        assertTrue(detail.directionsTextview.getText().toString().contains("Cover and chill overnight."));

        detail.nutrifactsLinearlayout.performClick();
        idle();
        Dialog nutrition = ShadowDialog.getLatestDialog();
        // The nutrition string is split on <br>: its first value "8 g" fills titem1 and its eighth
        // value "12 g" fills titem8.
        assertEquals("8 g", ((TextView) nutrition.findViewById(R.id.titem1)).getText().toString());
        assertEquals("12 g", ((TextView) nutrition.findViewById(R.id.titem8)).getText().toString());
        nutrition.dismiss();

        detail.unitchartLinearlayout.performClick();
        idle();
        Dialog chart = ShadowDialog.getLatestDialog();
        // The unit chart is a separate dialog from the dismissed nutrition one.
        assertTrue(chart != nutrition && chart.isShowing());
        chart.dismiss();

        detail.sharerecipeLinearlayout.performClick();
        // sent unwraps the chooser, so the check works whether or not the share goes through one.
        Intent send = sent(started(detail));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Overnight oats with berries"));
        // The shared body holds the title first, then both ingredients and directions text.
        assertTrue(body, body.contains("1 cup rolled oats") && body.contains("Top with the berries"));
    }

    // --- Rule: print is premium-only
    @Test
    public void printSendsANonPremiumUserToThePurchaseScreen() {
        bookmarkOatsAndOmelette();
        // Position 0 is recipe 102. No premium value is set, so the user is free.
        FavoriteDetailActivity detail = openCard(tab(home(), R.id.favorites, FavoritesActivity.class), 0);
        detail.printLinearlayout.performClick();
        assertEquals(PurchaseActivity.class.getName(), started(detail).getComponent().getClassName());
        // Besides opening the purchase screen, a toast explains the rule.
        assertEquals(detail.getString(R.string.purchase_to_use), ShadowToast.getTextOfLatestToast());
    }

    // --- J3 Delete a bookmark
    @Test
    public void theHeartDeletesTheBookmarkAndTellsTheServer() throws Exception {
        bookmarkOatsAndOmelette();
        // The server's count is read before the delete, so the expected value is that count minus
        // one.
        int favcount = favcount("101");
        FavoritesActivity favorites = tab(home(), R.id.favorites, FavoritesActivity.class);
        FavoriteDetailActivity detail = openCard(favorites, 1);
        // The heart finishes the screen at once, while the count on the server drops later.
        detail.favoriteImageview.performClick();
        assertTrue(detail.isFinishing());
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper between reads
        // so posted callbacks can run.
        for (int i = 0; i < 100 && favcount("101") != favcount - 1; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(favcount - 1, favcount("101"));
        // The local copy of recipe 101 is removed as well as the server count.
        assertEquals(0, new RecipeDatabase(RuntimeEnvironment.getApplication()).countRecipe(101));

        favorites = tab(home(), R.id.favorites, FavoritesActivity.class);
        assertEquals(1, favorites.favoritelist.getAdapter().getItemCount());
        // Reopening the tab reloads the list, and only the omelette is left.
        assertEquals("Spinach and cheese omelette", text(row(favorites.favoritelist, 0), R.id.recipename));
    }

    // --- J7 Add or remove a recipe's ingredients (IngredientAdapter), the snackbar's action to the list
    @Test
    public void tappingAnIngredientAddsItToTheShoppingListOrRemovesIt() {
        bookmarkOatsAndOmelette();
        FavoriteDetailActivity detail = openCard(tab(home(), R.id.favorites, FavoritesActivity.class), 0);
        RecipeDatabase db = new RecipeDatabase(detail);
        View salt = row(detail.ingredientlist, 1);
        // Row 1 of the omelette holds an ingredient with apostrophes, and it must come back from
        // the database unchanged.
        assertEquals("salt 'n' pepper", text(salt, R.id.ingredientTextview));
        salt.performClick();
        idle();
        // Shopping items are counted by recipe id as a string and the exact ingredient text.
        assertEquals(1, db.getShoppingItemCount("102", "salt 'n' pepper"));
        // The row's icon switches to tick; getCreatedFromResId gives the drawable resource it was
        // made from.
        assertEquals(R.drawable.tick, icon(salt));

        // The snackbar's action is found in the detail screen's own view tree.
        View action = detail.findViewById(R.id.snackbar_action);
        assertNotNull("no snackbar action", action);
        action.performClick();
        assertEquals(ShoppinglistActivity.class.getName(), started(detail).getComponent().getClassName());

        // A second tap on the same row removes the item and restores the add icon.
        salt.performClick();
        idle();
        assertEquals(0, db.getShoppingItemCount("102", "salt 'n' pepper"));
        assertEquals(R.drawable.add, icon(salt));
    }

    // --- J5 Shopping list: grouped by recipe, cross off, stays crossed after a restart, undo vs delete
    @Test
    public void shoppingListGroupsItemsAndCrossesThemOffUndoesAndDeletes() {
        fillShoppingList();
        ShoppinglistActivity list = tab(home(), R.id.shopping_list, ShoppinglistActivity.class);
        assertEquals(View.GONE, list.emptyMessage.getVisibility());
        assertEquals(2, list.shoppingList.getAdapter().getItemCount());
        // Groups appear newest first: recipe 102's group was inserted last but is row 0, and group
        // titles show as stored.
        assertEquals("Spinach and Cheese Omelette", text(row(list.shoppingList, 0), R.id.recipetitle));
        assertEquals("Overnight Oats with Berries", text(row(list.shoppingList, 1), R.id.recipetitle));

        // item(list, 1, 0) means group row 1, the oats, and its first inner row.
        item(list, 1, 0).performClick(); // cross off "1 cup rolled oats"
        idle();
        // Crossing off sets the strike-through paint flag only on the tapped item.
        assertTrue(crossed(item(list, 1, 0)));
        assertFalse(crossed(item(list, 1, 1)));

        // Finishing and reopening through Home rebuilds the screen from storage, so the crossed
        // state must be saved, not just drawn.
        list.finish();
        list = tab(home(), R.id.shopping_list, ShoppinglistActivity.class);
        assertTrue("crossed item not kept after a restart", crossed(item(list, 1, 0)));

        item(list, 1, 0).performClick(); // crossed: delete or undo
        idle();
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button undoes the crossing and keeps the item.
        ask.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick(); // undo
        idle();
        assertFalse(crossed(item(list, 1, 0)));

        item(list, 1, 0).performClick();
        idle();
        // The first tap crosses the item again; the second, on a crossed item, brings back the
        // dialog.
        item(list, 1, 0).performClick();
        idle();
        ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick(); // delete
        // Deleting restarts the list screen, so the result is checked on the screen it starts.
        ShoppinglistActivity again = launch(started(list), ShoppinglistActivity.class);
        // Each group row holds its own inner RecyclerView of items; after the delete only milk
        // remains for the oats.
        RecyclerView oats = (RecyclerView) row(again.shoppingList, 1).findViewById(R.id.ingredientlist);
        assertEquals(1, oats.getAdapter().getItemCount());
        assertEquals("1 cup milk", text(row(oats, 0), R.id.ingredientTextview));
    }

    // --- J8 Group menu: view the recipe, share the list, delete the group
    @Test
    public void aGroupsMenuViewsTheRecipeSharesTheListAndDeletesTheGroup() {
        fillShoppingList();
        ShoppinglistActivity list = tab(home(), R.id.shopping_list, ShoppinglistActivity.class);

        menu(list, 1, R.id.view);
        Intent view = started(list);
        assertEquals(DetailActivity.class.getName(), view.getComponent().getClassName());
        // The view action opens the online detail screen with the group's recipe id as a string
        // extra.
        assertEquals("101", view.getStringExtra("id"));

        menu(list, 1, R.id.share);
        Intent send = sent(started(list));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Overnight Oats with Berries\n"));
        // The shared list holds only the chosen group: both oats items and not the omelette's
        // eggs.
        assertTrue(body, body.contains("1 cup rolled oats") && body.contains("1 cup milk") && !body.contains("3 eggs"));

        // Deleting group 0 removes the omelette group, and the screen restarts with one group
        // left.
        menu(list, 0, R.id.delete);
        ShoppinglistActivity again = launch(started(list), ShoppinglistActivity.class);
        assertEquals(1, again.shoppingList.getAdapter().getItemCount());
        assertEquals("Overnight Oats with Berries", text(row(again.shoppingList, 0), R.id.recipetitle));
    }

    // --- J6 Add a personal item
    @Test
    public void theFloatingButtonAddsAPersonalItem() {
        ShoppinglistActivity list = tab(home(), R.id.shopping_list, ShoppinglistActivity.class);
        assertEquals(View.VISIBLE, list.emptyMessage.getVisibility());
        list.addButton.performClick();
        Intent add = started(list);
        // The extra tells the add screen it was opened from the shopping list.
        assertEquals("shoppinglist", add.getStringExtra("calledFrom"));
        AddShoppingactivity adder = launch(add, AddShoppingactivity.class);
        ((EditText) adder.findViewById(R.id.ingrediant)).setText("Dish soap");
        adder.findViewById(R.id.addshoppingButton).performClick();
        // Adding finishes the add screen, which returns the user to the list.
        assertTrue(adder.isFinishing());

        // The list's onResume is called by hand, since no other screen comes to the front here;
        // the new row shows only after this resume.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        idle();
        assertEquals(1, list.shoppingList.getAdapter().getItemCount());
        assertEquals(list.getString(R.string.personal_shopping_list), text(row(list.shoppingList, 0), R.id.recipetitle));
        // Personal items are stored under recipe id "1" with the group title
        // personal_shopping_list.
        assertEquals(1, new RecipeDatabase(list).getShoppingItemCount("1", "Dish soap"));
    }

    // ----- helpers

    static HomeActivity home() {
        // Writes the first-run preferences so Splash routes straight to Home.
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).commit();
        return launch(started(SplashActivity.class, null), HomeActivity.class);
    }

    // Clicks a bottom-navigation item and starts the screen it opens.
    static <T extends Activity> T tab(Activity from, int itemId, Class<T> type) {
        ((BottomNavigationView) from.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        // Selecting the item starts the tab's screen as a new activity, and launch asserts that
        // its class matches type.
        return launch(started(from), type);
    }

    static FavoriteDetailActivity openCard(FavoritesActivity favorites, int position) {
        // The click goes to the griditemcard inside the row, and the detail screen comes from the
        // intent it starts.
        row(favorites.favoritelist, position).findViewById(R.id.griditemcard).performClick();
        return launch(started(favorites), FavoriteDetailActivity.class);
    }

    // Two bookmarks as the detail screen stores them (recipes 101 and 102 of the stand-in), 102 last.
    static void bookmarkOatsAndOmelette() {
        RecipeDatabase db = new RecipeDatabase(RuntimeEnvironment.getApplication());
        // Ingredients and directions are <br>-separated with a leading break, and nutrition holds
        // eight <br>-separated values.
        db.insertRecipe(101, "overnight oats with berries", "http://127.0.0.1:18080/images/recipes/101.jpg", "10 mins",
                "<br> 1 cup rolled oats<br> 1 cup milk<br> ", "<br> Cover and chill overnight.<br> Top with the berries and serve cold.",
                "2 servings", "310 kcal", "8 g<br>3 g<br>12 mg<br>90 mg<br>48 g<br>7 g<br>18 g<br>12 g");
        db.insertRecipe(102, "spinach and cheese omelette", "http://127.0.0.1:18080/images/recipes/102.jpg", "15 mins",
                "<br> 3 eggs<br> salt 'n' pepper<br> ", "<br> Beat the eggs.<br> Cook until set.",
                "1 serving", "280 kcal", "20 g<br>9 g<br>560 mg<br>420 mg<br>3 g<br>1 g<br>1 g<br>22 g");
    }

    static void fillShoppingList() {
        RecipeDatabase db = new RecipeDatabase(RuntimeEnvironment.getApplication());
        // Three items in two groups: two under recipe 101 and one under 102, with titles already
        // in title case.
        db.insertShoppingItem("101", "Overnight Oats with Berries", "1 cup rolled oats");
        db.insertShoppingItem("101", "Overnight Oats with Berries", "1 cup milk");
        db.insertShoppingItem("102", "Spinach and Cheese Omelette", "3 eggs");
    }

    // The favcount the content stand-in keeps for a recipe.
    static int favcount(String id) throws Exception {
        String reply = serverText("http://127.0.0.1:18080/hbrecipes2/commoncodes/searchdetails2.php?id=" + id);
        // Pulls the digits of the quoted "favcount" field out of the JSON reply; the find fails if
        // the field is absent.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"favcount\":\"(\\d+)\"").matcher(reply);
        assertTrue(reply, m.find());
        return Integer.parseInt(m.group(1));
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static View item(ShoppinglistActivity list, int group, int position) {
        // First the group row, then its inner ingredient list, then the clickable layout of the
        // item at that position.
        return row((RecyclerView) row(list.shoppingList, group).findViewById(R.id.ingredientlist), position)
                .findViewById(R.id.ingredientLinearlayout);
    }

    static boolean crossed(View item) {
        TextView text = item.findViewById(R.id.ingredientTextview);
        return (text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ingredientImageview)).getDrawable()).getCreatedFromResId();
    }

    // The ACTION_SEND intent inside a chooser (or the intent itself).
    static Intent sent(Intent intent) {
        // A chooser carries the real intent in EXTRA_INTENT; a plain share has no such extra and
        // is returned as it is.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return inner != null ? inner : intent;
    }

    // Opens a group's popup menu and clicks its item.
    static void menu(ShoppinglistActivity list, int group, int itemId) {
        row(list.shoppingList, group).findViewById(R.id.popupmenu).performClick();
        idle();
        // The popup is the latest one the application shadow recorded after the click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = findList(popup.getContentView());
        assertNotNull("no popup menu", menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                // The menu adapter's items are MenuItems; performItemClick receives a freshly
                // built row view, its position and its id, just as a tap would.
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, menu.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        // Reaching here means no entry had the requested id.
        throw new AssertionError("no menu item " + itemId);
    }

    static ListView findList(View view) {
        // The search is depth-first and returns the first ListView found, or null when the tree
        // has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
