/*
 * A dialog button handler that deletes rows matching a given string from the adapter's database.
 * Type 0 deletes from shoppinglist by the ingrediant column, then finishes and restarts
 * ShoppinglistActivity so the list is read again. Any other type deletes from crosstext by name
 * and only asks the adapter to rebind. The pressed-button argument is ignored.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.welsabex.lunchrecipes.ShoppinglistActivity;

public final class DeleteRowClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ShoppingListAdapter2 adapter;
    public final String ingredient;

    public DeleteRowClickListener(ShoppingListAdapter2 shoppingListAdapter2, String ingredient, int type) {
        this.type = type;
        this.adapter = shoppingListAdapter2;
        this.ingredient = ingredient;
    }

    @Override 
    public void onClick(DialogInterface dialogInterface, int which) {
        ShoppingListAdapter2 shoppingListAdapter2 = this.adapter;
        String ingredient = this.ingredient;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(shoppingListAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(ingredient, "$ingredient");
                SQLiteDatabase writableDatabase = shoppingListAdapter2.database.getWritableDatabase();
                // The name goes in as a bind argument, stored as inserted (quotes not doubled).
                writableDatabase.delete("shoppinglist", "ingrediant = ?", new String[]{ingredient});
                // The connection is closed before the screen restarts, so the new activity opens
                // its own.
                writableDatabase.close();
                Activity activity = shoppingListAdapter2.activity;
                // finish followed by startActivity swaps the screen for a fresh
                // ShoppinglistActivity; the adapter's in-memory list is left unchanged.
                activity.finish();
                activity.startActivity(new Intent(activity, (Class<?>) ShoppinglistActivity.class));
                break;
            default:
                Intrinsics.checkNotNullParameter(shoppingListAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(ingredient, "$ingredient");
                SQLiteDatabase writableDatabase2 = shoppingListAdapter2.database.getWritableDatabase();
                // Removes every crosstext row with this name, so duplicates all go at once; if
                // nothing matches, nothing is deleted and no error follows.
                writableDatabase2.delete("crosstext", "name = ?", new String[]{ingredient});
                writableDatabase2.close();
                // Rebinds the visible rows in place instead of restarting the activity as type 0
                // does.
                shoppingListAdapter2.notifyDataSetChanged();
                break;
        }
    }
}
