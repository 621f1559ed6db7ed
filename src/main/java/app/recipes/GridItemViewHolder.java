/*
 * Caches the card, recipe name and image views of one grid item, looking each up once by id so
 * binding code can reuse them. ItemClickListener's type 0 path casts holders to this class and
 * disables cardView on click.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

public final class GridItemViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final TextView recipeName;
    public final ImageView image;

    public GridItemViewHolder(View itemView) {
        super(itemView);
        // Each cast throws ClassCastException if the view with that id has another type, and a
        // missing id leaves the field null.
        View child = itemView.findViewById(R.id.griditemcard);
        this.cardView = (CardView)child;
        child = itemView.findViewById(R.id.recipename);
        this.recipeName = (TextView)child;
        child = itemView.findViewById(R.id.image);
        this.image = (ImageView)child;
    }
}
