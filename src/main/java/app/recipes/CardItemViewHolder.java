package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welsabex.lunchrecipes.R;

public final class CardItemViewHolder extends androidx.recyclerview.widget.g1_2 {
    public final CardView cardView;
    public final ImageView imageView;
    public final TextView textView;

    public CardItemViewHolder(View view) {
        super(view);
        View itemCard = view.findViewById(R.id.itemcard);
        com.google.firebase.storage.h_2.y(itemCard, "ItemView.findViewById(R.id.itemcard)");
        this.cardView = (CardView) itemCard;
        View itemImage = view.findViewById(R.id.itemImageview);
        com.google.firebase.storage.h_2.y(itemImage, "ItemView.findViewById(R.id.itemImageview)");
        this.imageView = (ImageView) itemImage;
        View itemText = view.findViewById(R.id.itemTextview);
        com.google.firebase.storage.h_2.y(itemText, "ItemView.findViewById(R.id.itemTextview)");
        this.textView = (TextView) itemText;
    }
}
