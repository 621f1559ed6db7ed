/*
 * Lists a recipe's ingredients as rows, each bound from one String in the given list. While
 * binding, a row shows a tick when the local database already has a shopping-list entry for this
 * recipe name and ingredient, and an add icon otherwise. The row's click handler gets the adapter,
 * the ingredient and the holder.
 */
package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

import java.util.ArrayList;

public final class IngredientAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final Context context;
    public final String recipeName;
    public final String ingredientKey;
    public final ArrayList ingredients;
    /**
     * Opened by the constructor from the given context, one per adapter.
     */
    public final RecipeDatabase dbHelper;

    @Override
    public final int getItemCount() {
        return this.ingredients.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IngredientViewHolder viewHolder = (IngredientViewHolder) holder;
        Object entry = this.ingredients.get(position);

        // Entries must be Strings or this cast throws ClassCastException.
        String ingredient = (String) entry;

        viewHolder.nameView.setText(ingredient);
        // Both branches set the icon because recycled holders keep the previous row's image.
        if (this.dbHelper.getShoppingItemCount(this.recipeName, ingredient) > 0) {
            viewHolder.iconView.setImageResource(R.drawable.tick);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.add);
        }

        ClickListener listener = new ClickListener(this, ingredient, viewHolder, 0);
        viewHolder.ingredientLayout.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_ingrediant, parent, false);
        return new IngredientViewHolder(inflatedView);
    }

    public IngredientAdapter(Activity activity, Context context, String recipeName, String ingredientKey, ArrayList ingredients) {
        super();

        this.activity = activity;
        this.context = context;
        this.recipeName = recipeName;
        this.ingredientKey = ingredientKey;
        this.ingredients = ingredients;
        this.dbHelper = new RecipeDatabase(context);
    }
}
