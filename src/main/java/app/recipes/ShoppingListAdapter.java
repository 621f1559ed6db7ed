/*
 * A RecyclerView adapter for the shopping list: one row per recipe, each with its own nested list
 * of ingredients. Items are StringPair2 entries. first becomes the recipe id string used to query
 * RecipeDatabase, and second is shown as the title. Binding a row sets a RecipeActionListener
 * (built with 4) on its popup menu and gives the nested list a new vertical LinearLayoutManager.
 * It then fills that list with a ShoppingListAdapter2 built from getShoppingListItems for that id.
 * The constructor also reads lang and contentServer from the "pref" preferences file.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

import java.util.ArrayList;

public final class ShoppingListAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final Context context;
    public final ArrayList items;
    /**
     * One RecipeDatabase per adapter, created from the given context and queried again on every
     * bind.
     */
    public final RecipeDatabase database;
    public final String contentServerUrl;
    public final String language;
    public LinearLayoutManager linearLayoutManager;

    public ShoppingListAdapter(Activity activity, Context context, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        this.activity = activity;
        this.context = context;
        this.items = arrayList;
        this.database = new RecipeDatabase(context);

        SharedPreferences preference = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preference, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        // Empty when lang was never stored.
        this.language = preference.getString("lang", "");
        String url = preference.getString("contentServer", "https://content.example/");
        // getString returns the default only when the key is absent; a stored null comes back as
        // null, and this falls back to the same default.
        this.contentServerUrl = url != null ? url : "https://content.example/";
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        RecipeViewHolder2 recipeViewHolder2 = (RecipeViewHolder2) holder;

        StringPair2 item = (StringPair2) this.items.get(position);
        String txtTitle = item.second;
        // String.valueOf turns a null first into the id text "null".
        String recipeId = String.valueOf(item.first);

        recipeViewHolder2.title.setText(txtTitle);
        recipeViewHolder2.popupMenu.setOnClickListener(new RecipeActionListener(this, position, 4));

        // A new manager is made on each bind because a LayoutManager can be attached to only one
        // RecyclerView at a time; the field keeps the most recent one.
        this.linearLayoutManager = new LinearLayoutManager(this.context);
        this.linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager = this.linearLayoutManager;
        if (linearLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManager");
            throw null;
        }
        recipeViewHolder2.ingredientList.setLayoutManager(linearLayoutManager);
        
        // Runs a database query on every bind, so scrolling back to a row queries again and builds
        // a new nested adapter.
        ArrayList shoppingListItems = this.database.getShoppingListItems(recipeId);
        recipeViewHolder2.ingredientList.setAdapter(new ShoppingListAdapter2(this.activity, this.context, shoppingListItems));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shoppinglist, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
        return new RecipeViewHolder2(inflatedView);
    }
}
