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
                Intrinsics.checkNotNullParameter(shoppingListAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(str, "$ingredient");
                SQLiteDatabase writableDatabase = shoppingListAdapter2.database.getWritableDatabase();
                // The name goes in as a bind argument, stored as inserted (quotes not doubled).
                writableDatabase.delete("shoppinglist", "ingrediant = ?", new String[]{str});
                writableDatabase.close();
                Activity activity = shoppingListAdapter2.activity;
                activity.finish();
                activity.startActivity(new Intent(activity, (Class<?>) ShoppinglistActivity.class));
                break;
            default:
                Intrinsics.checkNotNullParameter(shoppingListAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(str, "$ingredient");
                SQLiteDatabase writableDatabase2 = shoppingListAdapter2.database.getWritableDatabase();
                writableDatabase2.delete("crosstext", "name = ?", new String[]{str});
                writableDatabase2.close();
                shoppingListAdapter2.notifyDataSetChanged();
                break;
        }
    }
}
