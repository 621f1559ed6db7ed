/*
 * Keeps the child views of one recipe grid cell so an adapter can fill them without searching the
 * layout on every bind. The constructor looks up six views by id and casts each one to its widget
 * type.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;
import kotlin.jvm.internal.Intrinsics;

public final class RecipeGridViewHolder2 extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final TextView calorieView;
    public final TextView durationView;
    public final TextView favoritesView;
    public final ImageView imageView;
    public final TextView recipeNameView;

    /**
     * The view must come from a layout that contains griditemcard, image, recipename, gridcalorie,
     * gridduration and gridfavorites. A missing id fails its null check straight away, and a view
     * of the wrong kind fails its cast, so a layout change shows up when the holder is created
     * rather than later during binding.
     */
    public RecipeGridViewHolder2(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.griditemcard);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.griditemcard)");
        this.cardView = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.id.image)");
        this.imageView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.recipename);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.id.recipename)");
        this.recipeNameView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.gridcalorie);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "ItemView.findViewById(R.id.gridcalorie)");
        this.calorieView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.gridduration);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "ItemView.findViewById(R.id.gridduration)");
        this.durationView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.gridfavorites);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "ItemView.findViewById(R.id.gridfavorites)");
        this.favoritesView = (TextView) findViewById6;
    }
}
