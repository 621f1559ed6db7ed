/*
 * Handles the actions of the popup menu on one shopping-list group, which is the adapter item at a
 * position fixed when the menu was made. Each action reads the group's id and title from that item
 * and uses the adapter's activity, database, server url and language. Viewing opens the recipe
 * detail screen, deleting removes the group's rows and restarts the list screen, and sharing sends
 * the group as plain text. The three handled ids return true and any other id returns false.
 */
package shopping;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.ShoppinglistActivity;

import java.util.ArrayList;

import app.recipes.ShoppingListAdapter;
import app.recipes.StringPair2;
import app.recipes.TextHolder;

/**
 * Item listener of the popup menu on a shopping-list group (menu shoppinglist_options_menu):
 * "view" opens the recipe (not for the personal list, id "1"), "delete" removes the whole group
 * and reloads the list, "share" sends the group's items as text.
 */
public final class ShoppingMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
        android.widget.PopupMenu.OnMenuItemClickListener {
    /**
     * Read only when an item is clicked, so it must still index the adapter's items at that time.
     */
    public final ShoppingListAdapter adapter;
    public final int position;

    public ShoppingMenuListener(ShoppingListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The item is cast to StringPair2: first is the recipe id, turned into a string so it can
        // be compared with "1"; second is the title used for the detail screen and the share text.
        StringPair2 group = (StringPair2) adapter.items.get(position);
        String recipeId = String.valueOf(group.first);
        String title = group.second;
        Activity activity = adapter.activity;
        int itemId = item.getItemId();
        if (itemId == R.id.view) {
            if (!recipeId.equals("1")) {
                Intent intent = new Intent(activity, DetailActivity.class);
                // For example, id 42 with language en gives server + app path +
                // "/commoncodes/searchdetails4.php?id=42&lang=en".
                intent.putExtra("url", adapter.contentServerUrl + activity.getString(R.string.hbrecipes2)
                        + "/commoncodes/searchdetails4.php?id=" + recipeId + "&lang=" + adapter.language);
                intent.putExtra("id", recipeId);
                intent.putExtra("lang", adapter.language);
                intent.putExtra("pageTitle", title);
                activity.startActivity(intent);
            }
            // For the personal list the click is still consumed, although nothing opens.
            return true;
        } else if (itemId == R.id.delete) {
            SQLiteDatabase db = adapter.database.getWritableDatabase();
            // One delete removes every row of the shoppinglist table with this id, which is the
            // group's items.
            db.delete("shoppinglist", "id = ?", new String[]{recipeId});
            db.close();
            // Finishing and restarting the list screen makes it reload from the database, so the
            // adapter is never patched in place.
            activity.finish();
            activity.startActivity(new Intent(activity, ShoppinglistActivity.class));
            return true;
        } else if (itemId == R.id.share) {
            String shareBody;
            if (recipeId.equals("1")) {
                // The header is the localized personal-list name for id "1" and the recipe title
                // otherwise, followed by a line of '=' and a blank line. Each item's text follows
                // with a blank line after it.
                shareBody = activity.getString(R.string.personal_shopping_list) + "\n==============\n\n";
            } else {
                shareBody = title + "\n==============\n\n";
            }
            ArrayList items = adapter.database.getShoppingListItems(recipeId);
            for (int i = 0; i < items.size(); i++) {
                shareBody = shareBody + ((TextHolder) items.get(i)).text + "\n\n";
            }
            // The text closes with the share message and a store link built from the app's package
            // name. The chooser lets the user pick the app to send with.
            shareBody = shareBody + "\n\n" + activity.getString(R.string.sharemsg) + "\n"
                    + "https://play.google.com/store/apps/details?id=" + activity.getString(R.string.packagename);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_via)));
            return true;
        }
        // Other menu ids are left unhandled.
        return false;
    }
}
