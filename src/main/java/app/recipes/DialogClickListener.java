package app.recipes;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.ShoppinglistActivity;
import com.google.firebase.storage.h_2;

import java.net.URL;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback target;
    public final Object data;

    public DialogClickListener(KeyEvent.Callback callback, Object obj, int i) {
        this.mode = i;
        this.target = callback;
        this.data = obj;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        Object data = this.data;
        KeyEvent.Callback target = this.target;
        switch (mode) {
            case 0 :
                DetailActivity detailActivity = (DetailActivity) target;
                URL url = (URL) data;
                detailActivity.finish();
                Intent intent = new Intent(detailActivity, DetailActivity.class);
                intent.putExtra("url", url);
                String str = detailActivity.recipeId;
                if (str != null) {
                    intent.putExtra("id", str);
                    String str2 = detailActivity.pageTitle;
                    if (str2 != null) {
                        intent.putExtra("pageTitle", str2);
                        String str3 = detailActivity.language;
                        if (str3 != null) {
                            intent.putExtra("lang", str3);
                            detailActivity.startActivity(intent);
                            return;
                        }
                        h_2.h0("lang");
                        throw null;
                    }
                    h_2.h0("pageTitle");
                    throw null;
                }
                h_2.h0("id");
                throw null;
            default :
                EditText input = (EditText) target;
                ShoppinglistActivity shoppingActivity = (ShoppinglistActivity) data;

                int flag = ShoppinglistActivity.defaultFlag;
                h_2.z(shoppingActivity, "this$0");
                String obj = input.getText().toString();
                if (!h_2.t(obj, "")) {
                    RecipeDatabase recipeDatabase = shoppingActivity.dbHelper;
                    if (recipeDatabase != null) {
                        String string = shoppingActivity.getString(R.string.personal_shopping_list);
                        h_2.y(string, "this.getString(R.string.personal_shopping_list)");
                        recipeDatabase.insertShoppingItem("1", string, obj);
                        shoppingActivity.loadShoppingList();
                        return;
                    }
                    h_2.h0("db");
                    throw null;
                }
                Toast.makeText(shoppingActivity, shoppingActivity.getString(R.string.type_something), 0).show();
                return;
        }
    }
}
