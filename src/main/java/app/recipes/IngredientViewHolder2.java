package app.recipes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;
import com.google.firebase.storage.h_2;

public final class IngredientViewHolder2 extends RecyclerView.ViewHolder {

    public final LinearLayout ingredientLayout;
    public final TextView ingredientText;

    public IngredientViewHolder2(View view) {
        super(view);
        View ingredientLayoutView = view.findViewById(R.id.ingredientLinearlayout);
        h_2.y(ingredientLayoutView, "ItemView.findViewById(R.id.ingredientLinearlayout)");
        this.ingredientLayout = (LinearLayout) ingredientLayoutView;
        View ingredientTextView = view.findViewById(R.id.ingredientTextview);
        h_2.y(ingredientTextView, "ItemView.findViewById(R.id.ingredientTextview)");
        this.ingredientText = (TextView) ingredientTextView;
    }
}
