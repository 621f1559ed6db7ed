package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welsabex.lunchrecipes.R;

public final class RecipeCardViewHolder2 extends androidx.recyclerview.widget.g1_2
{
    public final CardView card;
    public final ImageView image;
    public final TextView imageStatus;

    public RecipeCardViewHolder2(final View view) {
        super(view);
        final View viewById = view.findViewById(R.id.itemcard);
        com.google.firebase.storage.h_2.y(viewById, "ItemView.findViewById(R.id.itemcard)");
        this.card = (CardView)viewById;
        final View viewById2 = view.findViewById(R.id.image);
        com.google.firebase.storage.h_2.y(viewById2, "ItemView.findViewById(R.id.image)");
        this.image = (ImageView)viewById2;
        final View viewById3 = view.findViewById(R.id.imagestatus);
        com.google.firebase.storage.h_2.y(viewById3, "ItemView.findViewById(R.id.imagestatus)");
        this.imageStatus = (TextView)viewById3;
    }
}
