package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

/**
 * ViewHolder for one ingredient row: the row layout, the ingredient name
 * and its shopping-list icon.
 */
public final class IngredientViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout ingredientLayout;
    public final TextView nameView;
    public final ImageView iconView;

    public IngredientViewHolder(View view) {
        super(view);
        View layoutView = view.findViewById(R.id.ingredientLinearlayout);
        com.google.firebase.storage.h_2.y(layoutView, "ItemView.findViewById(R.id.ingredientLinearlayout)");
        this.ingredientLayout = (LinearLayout) layoutView;
        View nameTextView = view.findViewById(R.id.ingredientTextview);
        com.google.firebase.storage.h_2.y(nameTextView, "ItemView.findViewById(R.id.ingredientTextview)");
        this.nameView = (TextView) nameTextView;
        View iconImageView = view.findViewById(R.id.ingredientImageview);
        com.google.firebase.storage.h_2.y(iconImageView, "ItemView.findViewById(R.id.ingredientImageview)");
        this.iconView = (ImageView) iconImageView;
    }
}
