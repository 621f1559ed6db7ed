/*
 * Caches the four child views of a recipe row when the holder is built, so binding a row only sets
 * their content instead of searching the view tree each time.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

/**
 * ViewHolder for one recipe row: the recommend layout, the thumbnail,
 * the recipe title and the recipe duration.
 */
public final class RecipeViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout recommendLayout;
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final TextView durationView;

    /**
     * Expects a view inflated from the recipe row layout; the base class keeps it as the holder's
     * itemView.
     */
    public RecipeViewHolder(View view) {
        super(view);
        // Every lookup is checked and cast immediately. A row layout that lacks one of the ids, or
        // declares another view type for it, fails when the holder is created rather than when
        // data is bound.
        View recommendView = view.findViewById(R.id.reciperecommendLinearlayout);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recommendView, "ItemView.findViewById(co\u2026iperecommendLinearlayout)");
        this.recommendLayout = (LinearLayout) recommendView;
        View thumbnailImageView = view.findViewById(R.id.thumbnailImageview);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thumbnailImageView, "ItemView.findViewById(co\u2026.R.id.thumbnailImageview)");
        this.thumbnailView = (ImageView) thumbnailImageView;
        View titleTextView = view.findViewById(R.id.recipetitle);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleTextView, "ItemView.findViewById(co\u2026recipes.R.id.recipetitle)");
        this.titleView = (TextView) titleTextView;
        View durationTextView = view.findViewById(R.id.recipeduration);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(durationTextView, "ItemView.findViewById(co\u2026ipes.R.id.recipeduration)");
        this.durationView = (TextView) durationTextView;
    }
}
