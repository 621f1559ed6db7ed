package app.recipes;

import static com.google.firebase.storage.h_2.y;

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
        View findViewById = view.findViewById(R.id.griditemcard);
        y(findViewById, "ItemView.findViewById(R.id.griditemcard)");
        TextView textView = (TextView) view.findViewById(R.id.recipename);
        y(textView, "ItemView.findViewById(R.id.recipename)");
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        y(imageView, "ItemView.findViewById(R.id.image)");
        this.card = (CardView) findViewById;
        this.nameText = textView;
        this.image = imageView;
    }
}
