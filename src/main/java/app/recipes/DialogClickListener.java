/*
 * Handles button clicks for two dialogs, with mode choosing which one. Mode 0 reloads
 * DetailActivity for a new URL: it finishes the current screen and starts a fresh one that carries
 * the same id, title and language. Any other mode reads the text typed into an EditText and adds
 * it to the personal shopping list in the activity's database, then reloads the list.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.ShoppinglistActivity;

import java.net.URL;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the DetailActivity reload and any other value the shopping-list item dialog; it
     * fixes how target and data are cast.
     */
    public final int mode;
    /**
     * The DetailActivity in mode 0, the EditText holding the new item otherwise.
     */
    public final KeyEvent.Callback target;
    /**
     * A URL in mode 0, the ShoppinglistActivity otherwise.
     */
    public final Object data;

    public DialogClickListener(KeyEvent.Callback callback, Object data, int mode) {
        this.mode = mode;
        this.target = callback;
        this.data = data;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        Object data = this.data;
        KeyEvent.Callback target = this.target;
        switch (mode) {
            case 0 :
                DetailActivity detailActivity = (DetailActivity) target;
                URL url = (URL) data;
                // The current screen is finished before the new one is started, so the old detail
                // page does not stay behind it.
                detailActivity.finish();
                Intent intent = new Intent(detailActivity, DetailActivity.class);
                intent.putExtra("url", String.valueOf(url));
                String recipeId = detailActivity.id;
                // The nested checks cover id, pageTitle and lang in that order. If any of them is
                // still null, Intrinsics throws an exception naming that property and nothing is
                // started, even though finish() has already been called.
                if (recipeId != null) {
                    intent.putExtra("id", recipeId);
                    String pageTitle = detailActivity.pageTitle;
                    if (pageTitle != null) {
                        intent.putExtra("pageTitle", pageTitle);
                        String lang = detailActivity.lang;
                        if (lang != null) {
                            intent.putExtra("lang", lang);
                            detailActivity.startActivity(intent);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("lang");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("pageTitle");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("id");
                throw null;
            default :
                EditText input = (EditText) target;
                ShoppinglistActivity shoppingActivity = (ShoppinglistActivity) data;

                int flag = ShoppinglistActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(shoppingActivity, "this$0");
                String itemText = input.getText().toString();
                // Empty input adds nothing and shows a short toast instead; whitespace-only text
                // is not equal to "" and is stored.
                if (!Intrinsics.areEqual(itemText, "")) {
                    RecipeDatabase recipeDatabase = shoppingActivity.dbHelper;
                    if (recipeDatabase != null) {
                        String listName = shoppingActivity.getString(R.string.personal_shopping_list);
                        Intrinsics.checkNotNullExpressionValue(listName, "this.getString(R.string.personal_shopping_list)");
                        // Items are stored under list id "1" with the localized
                        // personal-shopping-list name, and loadShoppingList then redraws the
                        // screen from the database.
                        recipeDatabase.insertShoppingItem("1", listName, itemText);
                        shoppingActivity.loadShoppingList();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                Toast.makeText(shoppingActivity, shoppingActivity.getString(R.string.type_something), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
