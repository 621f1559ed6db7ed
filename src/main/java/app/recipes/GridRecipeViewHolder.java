/*
 * Holds references to the six views of a recipe grid item: the card, its image, and text views for
 * name, calories, duration and favorites. They are looked up once when the holder is created, so
 * binding code can set them without searching again.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class GridRecipeViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView image;
    public final TextView recipeName;
    public final TextView calorie;
    public final TextView duration;
    public final TextView favorites;

    public GridRecipeViewHolder(View itemView) {
        super(itemView);
        // Each lookup is null-checked right after findViewById, so a layout missing any of these
        // ids fails when the holder is built, with the lookup named in the message, rather than
        // later during binding. A view of the wrong type fails at the cast.
        View findViewById = itemView.findViewById(R.id.griditemcard);
        Intrinsics.checkNotNullExpressionValue(findViewById,  "ItemView.findViewById(R.id.griditemcard)");
        card = (CardView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.id.image)");
        image = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.recipename);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.id.recipename)");
        recipeName = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.gridcalorie);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "ItemView.findViewById(R.id.gridcalorie)");
        calorie = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.gridduration);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "ItemView.findViewById(R.id.gridduration)");
        duration = (TextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.gridfavorites);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "ItemView.findViewById(R.id.gridfavorites)");
        favorites = (TextView) findViewById6;

    }
}
