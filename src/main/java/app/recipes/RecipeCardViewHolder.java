/*
 * Holds the card, image and title views of one recipe row. They are looked up once when the holder
 * is created, so each bind can reuse them.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;
import kotlin.jvm.internal.Intrinsics;

public final class RecipeCardViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView image;
    public final TextView title;

    public RecipeCardViewHolder(View view) {
        super(view);
        // Each lookup is null-checked, so a layout without itemcard, itemImageview or itemTextview
        // fails here when the holder is built rather than later at bind time.
        View findViewById = view.findViewById(R.id.itemcard);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.itemcard)");
        this.card = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.itemImageview);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.id.itemImageview)");
        this.image = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.itemTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.id.itemTextview)");
        this.title = (TextView) findViewById3;
    }
}
