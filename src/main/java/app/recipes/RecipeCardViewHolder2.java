/*
 * Holds the three views of one recipe image card. They are looked up once from the item view when
 * the holder is built, so binding code can reuse them without calling findViewById again.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welsabex.lunchrecipes.R;

public final class RecipeCardViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder
{
    public final CardView card;
    public final ImageView image;
    public final TextView imageStatus;

    /**
     * Each lookup is checked by a Kotlin helper, so an item layout without itemcard, image or
     * imagestatus fails here with an exception. A view of another type fails at the cast.
     */
    public RecipeCardViewHolder2(final View view) {
        super(view);
        final View viewById = view.findViewById(R.id.itemcard);
        Intrinsics.checkNotNullExpressionValue(viewById, "ItemView.findViewById(R.id.itemcard)");
        this.card = (CardView)viewById;
        final View viewById2 = view.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(viewById2, "ItemView.findViewById(R.id.image)");
        this.image = (ImageView)viewById2;
        final View viewById3 = view.findViewById(R.id.imagestatus);
        Intrinsics.checkNotNullExpressionValue(viewById3, "ItemView.findViewById(R.id.imagestatus)");
        this.imageStatus = (TextView)viewById3;
    }
}
