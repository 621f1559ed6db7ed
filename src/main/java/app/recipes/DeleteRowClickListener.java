package app.recipes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.welsabex.lunchrecipes.ShoppinglistActivity;
import com.google.firebase.storage.h_2;

public final class DeleteRowClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ShoppingListAdapter2 adapter;
    public final String ingredient;

    public DeleteRowClickListener(ShoppingListAdapter2 shoppingListAdapter2, String str, int i) {
        this.type = i;
        this.adapter = shoppingListAdapter2;
        this.ingredient = str;
    }

    @Override 
    public void onClick(DialogInterface dialogInterface, int i) {
        ShoppingListAdapter2 shoppingListAdapter2 = this.adapter;
        String str = this.ingredient;
        switch (this.type) {
            case 0:
                h_2.z(shoppingListAdapter2, "this$0");
                h_2.z(str, "$ingredient");
                SQLiteDatabase writableDatabase = shoppingListAdapter2.database.getWritableDatabase();
                // Single quotes are doubled before matching.
                writableDatabase.delete("shoppinglist", "ingrediant = ?", new String[]{da.a_2.o("'", "compile(pattern)", str, "''", "nativePattern.matcher(in\u2026).replaceAll(replacement)")});
                writableDatabase.close();
                Activity activity = shoppingListAdapter2.activity;
                activity.finish();
                activity.startActivity(new Intent(activity, (Class<?>) ShoppinglistActivity.class));
                break;
            default:
                h_2.z(shoppingListAdapter2, "this$0");
                h_2.z(str, "$ingredient");
                SQLiteDatabase writableDatabase2 = shoppingListAdapter2.database.getWritableDatabase();
                writableDatabase2.delete("crosstext", "name = ?", new String[]{da.a_2.o("'", "compile(pattern)", str, "''", "nativePattern.matcher(in\u2026).replaceAll(replacement)")});
                writableDatabase2.close();
                shoppingListAdapter2.notifyDataSetChanged();
                break;
        }
    }
}
