/*
 * Holds the card, name text and image views of one grid item, found once when the holder is
 * created so binding code can reuse them without repeated lookups. Each lookup is null-checked, so
 * a layout missing any of the three ids fails here with the quoted message.
 */
package app.recipes;

import static kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

public final class RecipeGridViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView nameText;
    public final CardView card;

    public RecipeGridViewHolder(View view) {
        super(view);
        // The card is looked up as a plain View and cast only after all three checks have passed.
        View findViewById = view.findViewById(R.id.griditemcard);
        checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.griditemcard)");
        TextView textView = (TextView) view.findViewById(R.id.recipename);
        checkNotNullExpressionValue(textView, "ItemView.findViewById(R.id.recipename)");
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        checkNotNullExpressionValue(imageView, "ItemView.findViewById(R.id.image)");
        this.card = (CardView) findViewById;
        this.nameText = textView;
        this.image = imageView;
    }
}
