package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.g1_2;

import com.welsabex.lunchrecipes.R;
import com.google.firebase.storage.h_2;

public final class RecipeCardViewHolder extends g1_2 {
    public final CardView card;
    public final ImageView image;
    public final TextView title;

    public RecipeCardViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.itemcard);
        h_2.y(findViewById, "ItemView.findViewById(R.id.itemcard)");
        this.card = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.itemImageview);
        h_2.y(findViewById2, "ItemView.findViewById(R.id.itemImageview)");
        this.image = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.itemTextview);
        h_2.y(findViewById3, "ItemView.findViewById(R.id.itemTextview)");
        this.title = (TextView) findViewById3;
    }
}
