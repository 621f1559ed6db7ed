/*
 * Looks up the three child views of an ingredient row once, when the holder is created, so binding
 * code can reuse them without searching the view tree again.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

/**
 * ViewHolder for one ingredient row: the row layout, the ingredient name
 * and its shopping-list icon.
 */
public final class IngredientViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout ingredientLayout;
    public final TextView nameView;
    /**
     * ClickListener kind 0 swaps this image between the add and tick drawables.
     */
    public final ImageView iconView;

    public IngredientViewHolder(View view) {
        super(view);
        // Each lookup is checked at once and then cast, so a row layout that lacks one of these
        // ids, or uses another view type for it, fails in this constructor rather than during
        // binding.
        View layoutView = view.findViewById(R.id.ingredientLinearlayout);
        Intrinsics.checkNotNullExpressionValue(layoutView, "ItemView.findViewById(R.id.ingredientLinearlayout)");
        this.ingredientLayout = (LinearLayout) layoutView;
        View nameTextView = view.findViewById(R.id.ingredientTextview);
        Intrinsics.checkNotNullExpressionValue(nameTextView, "ItemView.findViewById(R.id.ingredientTextview)");
        this.nameView = (TextView) nameTextView;
        View iconImageView = view.findViewById(R.id.ingredientImageview);
        Intrinsics.checkNotNullExpressionValue(iconImageView, "ItemView.findViewById(R.id.ingredientImageview)");
        this.iconView = (ImageView) iconImageView;
    }
}
