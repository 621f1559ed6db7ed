/*
 * Shows a recipe's shopping-list ingredients in a RecyclerView, with one row per TextHolder in the
 * list it is given. On each bind it sets the text and asks its own RecipeDatabase whether that
 * ingredient is crossed out. It also attaches a click listener that carries the row position.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

import java.util.ArrayList;

public final class ShoppingListAdapter2 extends RecyclerView.Adapter {
    public final Activity activity;
    public final Context context;
    public final RecipeDatabase database;
    /**
     * Every item must be a TextHolder, as getShoppingListItems returns, because onBindViewHolder
     * casts each item to that type.
     */
    public final ArrayList items;

    public ShoppingListAdapter2(Activity activity2, Context context2, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(activity2, "activity");
        Intrinsics.checkNotNullParameter(context2, "context");
        this.activity = activity2;
        this.context = context2;
        this.items = arrayList;
        activity2.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("premiumuser", 0);
        this.database = new RecipeDatabase(context2);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        IngredientViewHolder2 ingredientViewHolder2 = (IngredientViewHolder2) viewHolder;
        String valueOf = String.valueOf(((TextHolder) this.items.get(i)).text);
        ingredientViewHolder2.ingredientText.setText(valueOf);
        // crossed-out ingredients are drawn with a strike-through
        if (this.database.countCrossTextName(valueOf) != 0) {
            TextView textView = ingredientViewHolder2.ingredientText;
            // The bitwise OR adds strike-through and keeps whatever other paint flags the text
            // view already has.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Clearing the flag is needed because RecyclerView reuses holders. Without it, an
            // ingredient that is not crossed out could keep the strike-through from the row the
            // holder showed before.
            ingredientViewHolder2.ingredientText.setPaintFlags(ingredientViewHolder2.ingredientText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The listener gets the adapter, this position and action code 5, and the position stays
        // fixed until the row is bound again.
        ingredientViewHolder2.ingredientLayout.setOnClickListener(new RecipeActionListener(this, i, 5));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shoppinglist_sub, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflatedView");
        return new IngredientViewHolder2(inflate);
    }
}
