/*
 * Holds the views of one card-style list row, looked up once from the inflated item layout so an
 * adapter can rebind them without searching again. Each lookup is null-checked and cast. The
 * layout must therefore contain a CardView with id itemcard, an ImageView with id itemImageview
 * and a TextView with id itemTextview. A missing id fails at the null check, and a view of the
 * wrong class throws ClassCastException.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welsabex.lunchrecipes.R;

public final class CardItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final CardView cardView;
    public final ImageView imageView;
    public final TextView textView;

    public CardItemViewHolder(View view) {
        super(view);
        View itemCard = view.findViewById(R.id.itemcard);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemCard, "ItemView.findViewById(R.id.itemcard)");
        this.cardView = (CardView) itemCard;
        View itemImage = view.findViewById(R.id.itemImageview);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemImage, "ItemView.findViewById(R.id.itemImageview)");
        this.imageView = (ImageView) itemImage;
        View itemText = view.findViewById(R.id.itemTextview);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemText, "ItemView.findViewById(R.id.itemTextview)");
        this.textView = (TextView) itemText;
    }
}
