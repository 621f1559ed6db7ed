/*
 * Holds the title text, popup menu icon and nested ingredient RecyclerView of one recipe row. Each
 * view is found once by id in the constructor so binding code can set them without repeated
 * lookups.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

public final class RecipeViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView popupMenu;
    public final RecyclerView ingredientList;

    public RecipeViewHolder2(View itemView) {
        super(itemView);
        View child = itemView.findViewById(R.id.recipetitle);
        this.title = (TextView)child;
        child = itemView.findViewById(R.id.popupmenu);
        this.popupMenu = (ImageView)child;
        child = itemView.findViewById(R.id.ingredientlist);
        // Each cast throws if the view with that id has another type, and a missing id leaves the
        // field null.
        this.ingredientList = (RecyclerView)child;
    }
}
