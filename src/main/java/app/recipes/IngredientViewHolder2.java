/*
 * Holds the two views of one ingredient row, its container layout and its text, so an adapter can
 * fill them without looking them up on every bind. The constructor throws if either id is missing
 * from the inflated view, so a wrong layout fails when the holder is created, not later.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

public final class IngredientViewHolder2 extends RecyclerView.ViewHolder {

    public final LinearLayout ingredientLayout;
    public final TextView ingredientText;

    public IngredientViewHolder2(View view) {
        super(view);
        View ingredientLayoutView = view.findViewById(R.id.ingredientLinearlayout);
        Intrinsics.checkNotNullExpressionValue(ingredientLayoutView, "ItemView.findViewById(R.id.ingredientLinearlayout)");
        this.ingredientLayout = (LinearLayout) ingredientLayoutView;
        View ingredientTextView = view.findViewById(R.id.ingredientTextview);
        Intrinsics.checkNotNullExpressionValue(ingredientTextView, "ItemView.findViewById(R.id.ingredientTextview)");
        this.ingredientText = (TextView) ingredientTextView;
    }
}
