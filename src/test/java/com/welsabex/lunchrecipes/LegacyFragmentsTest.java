/*
 * Drives MainActivity's older fragment screens under Robolectric, against ContentServer and the
 * local DatabaseHandler tables. Screens are reached through a deep-link extra, an ACTION_VIEW
 * link, or the drawer's account page. Helpers find the fragment in frame_container, poll the
 * looper without asserting, collect TextViews by exact text in a laid-out tree, and click the
 * nearest ancestor that has a click listener. Some tests catch AsyncTask work in a list via
 * ShadowPausedAsyncTask.overrideExecutor to choose when background jobs run, then set the executor
 * back to null.
 */
package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Browser;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

// The older drawer fragments hosted by MainActivity: favourites and their sync, the shopping list,
// today's special, my recipes and photos, community and reviews, and the account page.
@RunWith(RobolectricTestRunner.class)
public class LegacyFragmentsTest extends AppTestBase {
    @Before
    public void notFirstLaunch() {
        // Runs before each test so that MainActivity opens in English with the welcome flow
        // already marked done.
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).commit();
    }

    // MainActivity as a notification or shortcut opens it: the deep-link extra names the fragment.
    static MainActivity openMain(String key, String value) {
        // A null key adds no extra, and MainActivity opens on its default screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (key != null) intent.putExtra(key, value);
        return start(MainActivity.class, intent);
    }

    static Fragment shown(MainActivity main) {
        // Returns whichever fragment currently sits in frame_container, or null if there is none.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Polls up to 100 rounds, 50 ms apart (about five seconds). Unlike HomeBrowseTest.waitFor it
     * never asserts, so callers follow it with their own checks.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /**
     * Depth first, in child order. Only exact matches on the whole text count.
     */
    static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View v, String text, List<TextView> found) {
        // The whole TextView is matched, so text that is only part of a longer string is not
        // found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), text, found);
        }
    }

    static View root(MainActivity main) {
        // The decor view is measured and laid out at 1080x1920 so that list views create their
        // rows before texts() searches them.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    static void clickWithListener(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    @Test
    public void favouritesSyncSendsLocalIdsAndLoadsThemBackIntoEmptyList() throws Exception {
        // Two local favourites, with ids 101 and 102, are the ids that the sync should send.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addContact(new Contact(101, "Local one", "img1", "10 min", "a", "b", "2", "100", "n"));
        db.addContact(new Contact(102, "Local two", "img2", "10 min", "a", "b", "2", "100", "n"));
        // An email is stored so that the sync has an account to send the ids for.
        prefs().edit().putString("email", "cook@example.com").commit();

        MainActivity main = openMain("favorites", "favorites");
        assertTrue(shown(main) instanceof FindPeopleFragment);
        // The sum of the two counts is 2 when each local title appears exactly once.
        assertEquals(2, texts(root(main), "Local two").size() + texts(root(main), "Local one").size());
        assertEquals(1, prefs().getInt("favoriteempty", 0));
        FindPeopleFragment grid = (FindPeopleFragment) shown(main);
        // The sync task must finish before leaving, so that the server holds both ids for the next
        // phase.
        waitFor(() -> grid.obj.getStatus() == AsyncTask.Status.FINISHED);
        main.finish();

        // A new device with the same account: an empty list loads the synced ids back, each recipe stored as
        // fetched, also when every fetch ends before the first is stored.
        for (Contact c : db.getAllContacts()) db.deleteContact(c);
        // Cleared so that the now empty list asks the server for the synced ids.
        prefs().edit().putInt("favoriteempty", 0).commit();
        List<Runnable> pending = new ArrayList<>();
        // AsyncTask jobs go into pending instead of running, so the test decides when each one
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        MainActivity again = openMain("favorites", "favorites");
        while (!pending.isEmpty()) pending.remove(0).run();
        idle();
        // Two queued fetches, one per synced id.
        assertEquals(2, pending.size());
        while (!pending.isEmpty()) pending.remove(0).run();
        // Restores the default executor so that later tasks run on their own.
        ShadowPausedAsyncTask.overrideExecutor(null);
        waitFor(() -> db.getContactsCount() == 2 && !texts(root(again), "Overnight Oats with Berries").isEmpty());
        assertEquals(2, db.getContactsCount());
        // The names come from the server's copies, not from the local rows deleted above.
        assertEquals("Overnight Oats with Berries", db.getContact(101).getName());
        assertEquals("Spinach and Cheese Omelette", db.getContact(102).getName());
        assertTrue(ShadowToast.showedToast(again.getString(R.string.favorite_sync)));

        // A reply that comes after the user has gone back from the screen (the id list, or the delete) is dropped.
        for (int favoriteEmpty : new int[] {0, 1}) {
            for (Contact c : db.getAllContacts()) db.deleteContact(c);
            prefs().edit().putInt("favoriteempty", favoriteEmpty).commit();
            ShadowPausedAsyncTask.overrideExecutor(pending::add);
            MainActivity left = openMain("favorites", "favorites");
            assertTrue(left.getSupportFragmentManager().popBackStackImmediate());
            // Advances the clock by one second so that the exit animation finishes and the
            // fragment is fully removed before the held replies run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its exit animation ends
            while (!pending.isEmpty()) pending.remove(0).run();
            ShadowPausedAsyncTask.overrideExecutor(null);
            idle();
        }
    }

    @Test
    public void shoppingListAddsRefusesEmptyCrossesOffAndKeepsItAfterReload() throws Exception {
        MainActivity main = openMain("shoppinglist", "shoppinglist");
        assertTrue(shown(main) instanceof ShoppinglistFragment);
        ShoppinglistFragment list = (ShoppinglistFragment) shown(main);

        // An empty entry adds nothing.
        list.getView().findViewById(R.id.buttonFloat).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // No rows were stored, since the field was empty.
        assertEquals(0, db.getAllrecipes().size());

        list.getView().findViewById(R.id.buttonFloat).performClick();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ingrediant)).setText("Lemons");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        View root = root(main);
        // The entry lands under the personal shopping list heading.
        assertFalse(texts(root, main.getString(R.string.personal_shopping_list)).isEmpty());
        TextView item = texts(root, "Lemons").get(0);
        // Tapping an uncrossed item crosses it off, which sets the strike-through paint flag.
        clickWithListener(item);
        root = root(main);
        assertTrue((texts(root, "Lemons").get(0).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // The crossed state survives a reload of the list.
        main.finish();
        MainActivity again = openMain("shoppinglist", "shoppinglist");
        TextView reloaded = texts(root(again), "Lemons").get(0);
        assertTrue((reloaded.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // A crossed item asks: undo puts it back.
        clickWithListener(reloaded);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the dialog for a crossed item, the neutral button is undo.
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue((texts(root(again), "Lemons").get(0).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == 0);
    }

    @Test
    public void todaysSpecialShowsTheRecipeBookmarksItAndShowsTheCacheWhenServerIsDown() throws Exception {
        MainActivity main = openMain("todayspecial", "todayspecial");
        // The todayspecial extra opens CommunityFragment.
        assertTrue(shown(main) instanceof CommunityFragment);
        TextView name = main.findViewById(R.id.textviewname);
        waitFor(() -> name.getText().length() > 0);
        String recipe = name.getText().toString();
        assertFalse(recipe.isEmpty());

        // A bookmark on every third asks for a rating.
        prefs().edit().putInt("ratevar", 3).commit();
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        main.findViewById(R.id.Button1).performClick();
        idle();
        // The bookmark is stored as one favourite row.
        assertEquals(1, db.getContactsCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, prefs().getInt("ratevar", 0));
        main.finish();

        ContentServer.setDown(true);
        MainActivity offline = openMain("todayspecial", "todayspecial");
        TextView cached = offline.findViewById(R.id.textviewname);
        CommunityFragment special = (CommunityFragment) shown(offline);
        // With the server down the task still finishes, and the name shown must match the one
        // loaded online.
        waitFor(() -> special.obj.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(recipe, cached.getText().toString());
    }

    // An App Indexing link to a recipe opens its detail page; its reviews row opens the comments.
    static Fragment reviewsOf(String recipeId) throws InterruptedException {
        // The last path segment is the recipe id. The browser extra names Chrome's package, so the
        // Intent arrives as a link from the browser.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.recipes-site.example/" + recipeId));
        link.putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.chrome");
        MainActivity main = start(MainActivity.class, link);
        assertTrue(shown(main) instanceof DetailsSearchFragment);
        // isShown requires every ancestor to be visible, so the row is clicked only once the
        // detail page shows it.
        waitFor(() -> main.findViewById(R.id.reviewlin) != null && main.findViewById(R.id.reviewlin).isShown());
        main.findViewById(R.id.reviewlin).performClick();
        idle();
        // Comments open as the fragment tagged "reviews", and the test waits for their list
        // adapter before returning.
        Fragment comments = main.getSupportFragmentManager().findFragmentByTag("reviews");
        assertTrue(comments instanceof CommentsFragment);
        GridView list = comments.getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        return comments;
    }

    @Test
    public void reviewsFromARecipeListNewestFirstRefuseEmptyAndPostSanitised() throws Exception {
        // A display name and an email are stored so that a post can be sent.
        prefs().edit().putString("displayname", "Ann Cook").putString("email", "ann@example.com").commit();
        Fragment comments = reviewsOf("107");
        MainActivity main = (MainActivity) comments.getActivity();
        GridView list = comments.getView().findViewById(R.id.list);
        int before = list.getAdapter().getCount();
        assertTrue(before > 0);

        // Sending an empty message only shows the type_something toast and posts nothing.
        comments.getView().findViewById(R.id.send).performClick();
        idle();
        assertEquals(main.getString(R.string.type_something), ShadowToast.getTextOfLatestToast());

        ((EditText) comments.getView().findViewById(R.id.msg)).setText("Salt & pepper @ the end");
        comments.getView().findViewById(R.id.send).performClick();
        waitFor(() -> list.getAdapter().getCount() == before + 1);
        assertEquals(before + 1, list.getAdapter().getCount());
        // The server lists newest first; the screen reads it backwards, so the new post is at the bottom.
        View last = list.getAdapter().getView(before, null, list);
        // The posted text comes back with & turned into "and" and @ into "at". Index before is the
        // newly added last row.
        assertFalse(texts(last, "Salt and pepper at the end").isEmpty());
    }

    // A message with a red underlined bold part is a link: "<id>|..." opens that recipe, otherwise the part is searched.
    @Test
    public void reviewSpecialMessagesOpenTheirRecipeOrASearch() throws Exception {
        prefs().edit().putString("displayname", "Ann Cook").putString("email", "ann@example.com").commit();
        Fragment comments = reviewsOf("112");
        MainActivity main = (MainActivity) comments.getActivity();
        // This message carries an id prefix, so it opens DetailsSearchFragment with ids 108.
        message(comments, "Lentil and Carrot Soup goes well with it").performClick();
        idle();
        assertTrue(shown(main) instanceof DetailsSearchFragment);
        assertEquals("108", shown(main).getArguments().getString("ids"));

        // After popping back, the comments view is rebuilt, so its list is looked up again and
        // awaited.
        main.getSupportFragmentManager().popBackStack();
        idle();
        Fragment again = shown(main);
        GridView list = again.getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        // This message has no id prefix, so its bold part, "garlic", goes to SearchResults as the
        // query.
        message(again, "Try it with garlic too").performClick();
        idle();
        assertTrue(shown(main) instanceof SearchResults);
        assertEquals("garlic", shown(main).getArguments().getString("searchquery"));
    }

    static View message(Fragment comments, String text) {
        GridView list = comments.getView().findViewById(R.id.list);
        // Each row is built fresh through getView, so rows the GridView has not laid out are
        // searched as well. The first matching TextView is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (!texts(row, text).isEmpty()) return texts(row, text).get(0);
        }
        throw new AssertionError("no message " + text);
    }

    // Opens the menu of a recipe group in the legacy shopping list and clicks one of its items.
    static void groupMenu(View list, String group, int item) {
        // Climbs from the group's title to the nearest ancestor that holds a popup button.
        View row = texts(list, group).get(0);
        while (row.findViewById(R.id.popup) == null) row = (View) row.getParent();
        row.findViewById(R.id.popup).performClick();
        idle();
        // The latest popup window's content is a ListView of MenuItems. The matching item is
        // clicked through performItemClick, so the menu's own listener runs.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == item) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, menu.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        // Fails if the menu has no item with that id.
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void shoppingListGroupMenuOpensTheRecipeSharesAndRemovesTheGroup() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Two ingredients are grouped under recipe 107. The personal list group, id "1", is there
        // to check that deleting one group leaves the others.
        db.addIng(new Contact("107", "Tomato Basil Soup", "4 ripe tomatoes"));
        db.addIng(new Contact("107", "Tomato Basil Soup", "1 onion"));
        db.addIng(new Contact("1", RuntimeEnvironment.getApplication().getString(R.string.personal_shopping_list), "Lemons"));
        MainActivity main = openMain("shoppinglist", "shoppinglist");

        // View opens the recipe's detail with ids 107.
        groupMenu(root(main), "Tomato Basil Soup", R.id.view);
        assertTrue(shown(main) instanceof DetailsSearchFragment);
        assertEquals("107", shown(main).getArguments().getString("ids"));
        main.getSupportFragmentManager().popBackStack();
        idle();

        groupMenu(root(main), "Tomato Basil Soup", R.id.share);
        // Share starts a chooser; the Intent wrapped in EXTRA_INTENT carries the text. That text
        // is the title, a line of '=', then each ingredient followed by a blank line; only its
        // start is checked.
        String text = started(main).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Tomato Basil Soup\n==============\n\n4 ripe tomatoes\n\n1 onion\n\n"));

        // Delete removes the 107 group from the view and from the database, and the personal list
        // stays.
        groupMenu(root(main), "Tomato Basil Soup", R.id.delete);
        View list = main.getSupportFragmentManager().findFragmentByTag("shoppinglist").getView();
        assertTrue(texts(list, "Tomato Basil Soup").isEmpty());
        assertFalse(texts(list, "Lemons").isEmpty());
        assertEquals(0, db.getAllIngs("107").size());
    }

    // The account page opens the user's own legacy pages.
    static Fragment fromAccount(MainActivity main, int button, String tag) {
        // Selecting drawer identifier 15 with the listener firing opens the fragment tagged
        // "profile". The chosen button then opens the fragment with the given tag, and the result
        // is null if no such fragment was added.
        MainActivity.result.setSelection(15L, true);
        idle();
        main.getSupportFragmentManager().findFragmentByTag("profile").getView().findViewById(button).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void myRecipesFromTheAccountPageListAndWriteARecipeWithAPhoto() throws Exception {
        // Registers the account with Firebase Auth before the account page opens.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ravi@example.com", "secret12");
        prefs().edit().putString("displayname", "Ravi").putString("email", "ravi@example.com").commit();
        MainActivity main = openMain(null, null);
        Fragment mine = fromAccount(main, R.id.profilemyrecipes, "gridpage");
        assertTrue(mine instanceof MyRecipesFragment);
        waitFor(() -> !texts(root(main), "Vegetable Pulao").isEmpty());
        assertFalse(texts(root(main), "Vegetable Pulao").isEmpty());

        // Write a recipe: an incomplete form is refused; a complete one is added and listed.
        mine.getView().findViewById(R.id.buttonFloat).performClick();
        idle();
        Fragment add = main.getSupportFragmentManager().findFragmentByTag("addrecipe");
        assertTrue(add instanceof AddRecipeFragment);
        View form = add.getView();
        ((EditText) form.findViewById(R.id.erecipename)).setText("Lemon rice");
        // Only the name is filled in, so create is refused with the fill_fields toast.
        form.findViewById(R.id.create).performClick();
        assertEquals(main.getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.eservings)).setText("2");
        ((EditText) form.findViewById(R.id.eduration)).setText("20 mins");
        ((EditText) form.findViewById(R.id.eingredients)).setText("1 cup rice\n1 lemon");
        ((EditText) form.findViewById(R.id.edirections)).setText("Cook the rice.\nAdd lemon.");

        // A photo from the gallery goes to Storage; its download URL is what the recipe is sent with.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picked = new File(main.getCacheDir(), "picked.png");
        // Copies a placeholder image into the cache dir to serve as the gallery's pick.
        Files.copy(Paths.get("stubs/content-server/data/placeholder1.png"), picked.toPath());
        // btnimg opens a choice dialog whose positive button starts a chooser for result, wrapping
        // an ACTION_PICK Intent.
        form.findViewById(R.id.btnimg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // Returns the copied file to the activity as the gallery's result.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AddRecipeFragment writing = (AddRecipeFragment) add;
        waitFor(() -> writing.recipeimg.getVisibility() == View.VISIBLE);
        // The recipe keeps a file: URL under recipeimages/ as its image url once the upload
        // finishes.
        assertTrue(writing.imageurl, writing.imageurl.startsWith("file:") && writing.imageurl.contains("recipeimages/"));

        form.findViewById(R.id.create).performClick();
        // Waits until the form has gone and the list shows the new recipe.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("addrecipe") == null
                && !texts(root(main), "Lemon rice").isEmpty());
        assertEquals(main.getString(R.string.recipe_added), ShadowToast.getTextOfLatestToast());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("gridpage") instanceof MyRecipesFragment);
        assertFalse(texts(root(main), "Lemon rice").isEmpty());
        // Reads the server's stored list; the first entry of data is the recipe just sent, with
        // qsource holding its name and source the image url.
        JSONObject sent = new JSONObject(serverText("http://127.0.0.1:18080/~recipesapp/x/commoncodes/myrecipes.php?email=ravi%40example.com"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("Lemon rice", sent.getString("qsource"));
        assertEquals(writing.imageurl, sent.getString("source"));
    }

    // The list pages on scroll; a copy is kept for when the server is down; without one the offline dialog retries.
    @Test
    public void myRecipesOfflineDialogRetriesThenPagesOnScrollAndShowsTheCacheWhenServerIsDown() throws Exception {
        prefs().edit().putString("displayname", "Ravi").putString("email", "ravi@example.com").commit();
        // 12 recipes: the stand-in serves 10 a page, newest first, so the second page ends with Vegetable Pulao.
        for (int i = 1; i <= 11; i++) {
            serverText("http://127.0.0.1:18080/~appuser/x/commoncodes/addrecipe.php?email=ravi%40example.com&recipename=Extra+" + i
                    + "&imageurl=images/userrecipes/5001.jpg");
        }
        ContentServer.setDown(true);
        MainActivity main = openMain(null, null);
        MyRecipesFragment mine = (MyRecipesFragment) fromAccount(main, R.id.profilemyrecipes, "gridpage");
        // With the server down and nothing cached, the load ends by showing the offline dialog,
        // recognised by its item9 view.
        waitFor(() -> mine.obj.getStatus() == AsyncTask.Status.FINISHED);
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertNotNull(offline.findViewById(R.id.item9));
        ContentServer.setDown(false);
        // The server is up again before the positive button retries.
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        RecyclerView list = mine.getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        // Each poll scrolls to the last item, which asks for the next page, until the oldest
        // recipe shows.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return !texts(root(main), "Vegetable Pulao").isEmpty();
        });
        // 12 items are both pages together.
        assertEquals(12, list.getAdapter().getItemCount());
        assertFalse(texts(root(main), "Vegetable Pulao").isEmpty());
        main.finish();

        ContentServer.setDown(true);
        MainActivity again = openMain(null, null);
        MyRecipesFragment cached = (MyRecipesFragment) fromAccount(again, R.id.profilemyrecipes, "gridpage");
        waitFor(() -> cached.obj.getStatus() == AsyncTask.Status.FINISHED);
        // The cached first page holds the newest entries, so Extra 11 shows while the server is
        // down.
        assertFalse(texts(root(again), "Extra 11").isEmpty());
    }

    @Test
    public void myRecipeOpensFromTheListIsEditedFromTheServerCopyAndDeleted() throws Exception {
        prefs().edit().putString("displayname", "Ravi").putString("email", "ravi@example.com").commit();
        MainActivity main = openMain(null, null);
        fromAccount(main, R.id.profilemyrecipes, "gridpage");
        waitFor(() -> !texts(root(main), "Vegetable Pulao").isEmpty());
        // A tap on the list row opens the fragment tagged "detailpage".
        clickWithListener(texts(root(main), "Vegetable Pulao").get(0));
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag("detailpage");
        assertTrue(detail instanceof MyRecipedetailFragment);
        TextView name = detail.getView().findViewById(R.id.textviewname);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Vegetable Pulao", name.getText().toString());
        // The ingredient count is shown as the number, a line break, then the label; this recipe
        // has six ingredients.
        assertEquals("6\n" + main.getString(R.string.ingcount), ((TextView) detail.getView().findViewById(R.id.ingcount)).getText().toString());

        // Edit: the form is filled from the server's copy; the update is listed.
        detail.getView().findViewById(R.id.recipeedit).performClick();
        idle();
        Fragment edit = shown(main);
        assertTrue(edit instanceof AddRecipeFragment);
        EditText recipeName = edit.getView().findViewById(R.id.erecipename);
        // The edit form fills in from the server's copy after a fetch, so the test waits for the
        // name field.
        waitFor(() -> recipeName.getText().length() > 0);
        assertEquals("Vegetable Pulao", recipeName.getText().toString());
        assertEquals("4", ((EditText) edit.getView().findViewById(R.id.eservings)).getText().toString());
        // In edit mode the create button is labelled with recipe_update.
        assertEquals(main.getString(R.string.recipe_update), ((TextView) edit.getView().findViewById(R.id.create)).getText().toString());
        recipeName.setText("Pea Pulao");
        edit.getView().findViewById(R.id.create).performClick();
        // (the form's own name field says "Pea Pulao" too: wait for the list)
        waitFor(() -> shown(main) instanceof MyRecipesFragment && !texts(root(main), "Pea Pulao").isEmpty());
        assertTrue(shown(main) instanceof MyRecipesFragment);
        // The old name has left the list, so the entry was updated in place and not added anew.
        assertTrue(texts(root(main), "Vegetable Pulao").isEmpty());

        // Delete from its detail page: gone from the next list.
        clickWithListener(texts(root(main), "Pea Pulao").get(0));
        Fragment again = shown(main);
        TextView againName = again.getView().findViewById(R.id.textviewname);
        waitFor(() -> againName.getText().length() > 0);
        again.getView().findViewById(R.id.recipedelete).performClick();
        // After the delete, the test waits for the list fragment's reload to finish, since its
        // task field may still be null at first.
        waitFor(() -> shown(main) instanceof MyRecipesFragment && ((MyRecipesFragment) shown(main)).obj != null
                && ((MyRecipesFragment) shown(main)).obj.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(main.getString(R.string.recipe_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(root(main), "Pea Pulao").isEmpty());
    }

    @Test
    public void myPhotosShowTheirStatusOpenTheirRecipeAndADeletedOneLeavesTheList() throws Exception {
        prefs().edit().putString("displayname", "Priya").putString("email", "priya@example.com").commit();
        MainActivity main = openMain(null, null);
        // The photos page opens as the fragment tagged "recipeimages".
        RecipeImagesFragment photos = (RecipeImagesFragment) fromAccount(main, R.id.profilerecipeimages, "recipeimages");
        waitFor(() -> photos.adapter != null);
        String approved = main.getString(R.string.approve), pending = main.getString(R.string.pending_approve);
        // Each photo shows its status as text: one approved and one pending.
        assertEquals(1, texts(root(main), approved).size());
        assertEquals(1, texts(root(main), pending).size());

        // The preview opens the photo's recipe, or deletes the photo.
        clickWithListener(texts(root(main), approved).get(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown(main) instanceof DetailsSearchFragment);
        assertEquals("107", shown(main).getArguments().getString("ids"));
        main.getSupportFragmentManager().popBackStack();
        idle();

        clickWithListener(texts(root(main), pending).get(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(() -> shown(main) != photos && shown(main) instanceof RecipeImagesFragment
                && ((RecipeImagesFragment) shown(main)).adapter != null);
        // One photo is left, and it is the approved one.
        assertEquals(1, ((RecipeImagesFragment) shown(main)).adapter.getItemCount());
        assertTrue(texts(root(main), pending).isEmpty());
        assertEquals(1, texts(root(main), approved).size());
    }

    @Test
    public void chefCommunityFromTheAccountPagePostsAndShowsThePost() throws Exception {
        prefs().edit().putString("displayname", "Ann Cook").putString("email", "ann@example.com").commit();
        MainActivity main = openMain(null, null);
        Fragment community = fromAccount(main, R.id.profilecommunity, "community");
        assertTrue(community instanceof ChefCommunityFragment);
        GridView list = community.getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        int before = list.getAdapter().getCount();
        ((EditText) community.getView().findViewById(R.id.msg)).setText("Soup & bread");
        community.getView().findViewById(R.id.send).performClick();
        waitFor(() -> list.getAdapter().getCount() == before + 1);
        assertEquals(before + 1, list.getAdapter().getCount());
    }

    @Test
    public void accountFromTheDrawerShowsTheUserAndOpensSignIn() {
        prefs().edit().putString("displayname", "Ann Cook").putString("email", "ann@example.com").commit();
        MainActivity main = openMain(null, null);
        // Selecting drawer identifier 15 opens the profile fragment directly, as fromAccount does.
        MainActivity.result.setSelection(15L, true);
        idle();
        Fragment profile = main.getSupportFragmentManager().findFragmentByTag("profile");
        assertTrue(profile instanceof UserProfile);
        assertEquals("Ann Cook", ((TextView) profile.getView().findViewById(R.id.profilename)).getText().toString());
        // The profile button starts UserProfileActivity for sign-in.
        profile.getView().findViewById(R.id.profilebutton).performClick();
        assertEquals(UserProfileActivity.class.getName(), started(main).getComponent().getClassName());
    }
}
