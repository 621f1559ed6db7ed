/*
 * Holds one home-list row's card, image and title views, which are looked up once when the holder
 * is created so binding can reuse them without searching again.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;
import kotlin.jvm.internal.Intrinsics;

public final class HomeItemViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView image;
    public final TextView title;

    /**
     * Throws with the quoted message if the row layout lacks one of the three ids, and a
     * ClassCastException if a view has another type.
     */
    public HomeItemViewHolder(View view) {
        super(view);
        View cardView = view.findViewById(R.id.homeitemcard);
        Intrinsics.checkNotNullExpressionValue(cardView, "ItemView.findViewById(R.id.homeitemcard)");
        this.card = (CardView) cardView;
        View imageView = view.findViewById(R.id.homeitemimage);
        Intrinsics.checkNotNullExpressionValue(imageView, "ItemView.findViewById(R.id.homeitemimage)");
        this.image = (ImageView) imageView;
        View titleView = view.findViewById(R.id.homeitemtextview);
        Intrinsics.checkNotNullExpressionValue(titleView, "ItemView.findViewById(R.id.homeitemtextview)");
        this.title = (TextView) titleView;
    }
}
