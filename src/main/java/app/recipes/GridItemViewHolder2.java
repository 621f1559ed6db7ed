/*
 * Caches the six views of one grid recipe tile: card, image, name, calorie, duration and
 * favourites text. An adapter can then bind them without searching the view tree on each bind. The
 * constructor resolves every id from the row's root view in turn and casts the result. A missing
 * id throws at the null check, which names the id. A view of the wrong class throws
 * ClassCastException, so the item layout and this class must be changed together.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welsabex.lunchrecipes.R;

public final class GridItemViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView calorieView;
    public final CardView cardView;
    public final TextView durationView;
    public final TextView favoritesView;
    public final ImageView imageView;
    public final TextView nameView;

    public GridItemViewHolder2(View view) {
        super(view);
        View gridCard = view.findViewById(R.id.griditemcard);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gridCard, "ItemView.findViewById(R.id.griditemcard)");
        this.cardView = (CardView) gridCard;
        View gridImage = view.findViewById(R.id.image);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gridImage, "ItemView.findViewById(R.id.image)");
        this.imageView = (ImageView) gridImage;
        View recipeName = view.findViewById(R.id.recipename);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recipeName, "ItemView.findViewById(R.id.recipename)");
        this.nameView = (TextView) recipeName;
        View gridCalorie = view.findViewById(R.id.gridcalorie);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gridCalorie, "ItemView.findViewById(R.id.gridcalorie)");
        this.calorieView = (TextView) gridCalorie;
        View gridDuration = view.findViewById(R.id.gridduration);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gridDuration, "ItemView.findViewById(R.id.gridduration)");
        this.durationView = (TextView) gridDuration;
        View gridFavorites = view.findViewById(R.id.gridfavorites);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gridFavorites, "ItemView.findViewById(R.id.gridfavorites)");
        this.favoritesView = (TextView) gridFavorites;
    }
}
