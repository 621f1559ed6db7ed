/*
 * Backs a RecyclerView grid in one of two layouts chosen by mode. Mode 0 shows article photos with
 * a photographer credit and a report button, and mode 1 shows recipe cards with a capitalized
 * title and an image. The constructor fills the shared fields and reads one preference string into
 * blockedList, and the view-creating and binding methods then switch on the same mode. The item
 * list must therefore hold StringPair items for mode 0 and RecipeEntry items for mode 1, or the
 * casts fail. Images load through Glide scoped to the activity, and clicks go to listener objects
 * that receive the position or the URL.
 */
package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Grid adapter for the photos of an article (mode other than 1) or for the user's recipes (mode 1).
public final class DetailGridAdapter extends RecyclerView.Adapter {

    /**
     * Fixed at construction, it selects the branch taken in every method below.
     */
    public final int mode;

    // Arguments passed from activity.
    public final ArrayList items;
    public final Activity activity;
    public final Context context;

    /**
     * Mode 1 null-checks its arguments and stores the contentServer preference, falling back to
     * the built-in URL when it is missing. Every other mode stores the blockedListPhoto
     * preference, which defaults to empty.
     */
    public DetailGridAdapter(int mode, Activity activity, Context context, ArrayList list) {
        this.mode = mode;

        switch (mode) {
            // Adapter for photos of an article displayed in a grid.
            default: {
                this.activity = activity;
                this.context = context;
                this.items = list;
                SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                // A comma-separated list that onBindViewHolder consults to hide photos.
                this.blockedList = prefs.getString("blockedListPhoto", "");
                return;
            }

            // Adapter for a recipe displayed in a grid.
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(list, "list");

                this.activity = activity;
                this.context = context;
                this.items = list;

                SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prefs, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
                String url = prefs.getString("contentServer", "https://recipes-content.example/");
                // The result is typed as nullable, so the same fallback is applied again to keep
                // the field non-null.
                this.blockedList = url != null ? url : "https://recipes-content.example/";

            }
        }
    }

    public final String blockedList;

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list binds nothing.
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (this.mode) {

            // Creates holder for detail photos of an article.
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // attachToRoot is false because RecyclerView attaches the view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_photo, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "inflatedView");
                return new PhotoViewHolder(view);
            }

            // Creates holder for a recipe in the grid.
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myrecipe_grid, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "inflatedView");
                return new RecipeGridViewHolder(view);

            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (this.mode) {

            // Binds holder for recipe detail photos.
            case 0: {
                Intrinsics.checkNotNullParameter(holder, "holder");
                PhotoViewHolder photoHolder = (PhotoViewHolder)holder;

                Intrinsics.checkNotNull(this.blockedList);
                // The item's first value is wrapped in commas and searched for case-sensitively.
                // For first "p7" the search string is ",p7,", which matches ",p3,p7," but not
                // ",p71,". A stored list therefore needs commas around every entry, including the
                // first and last, for those entries to match.
                boolean blocked = StringsKt.contains(this.blockedList, ("," + ((StringPair)this.items.get(position)).first) + ',', false);
                if (blocked) {
                    // Both visibility states are set explicitly because holders are recycled and
                    // may carry the previous item's state.
                    photoHolder.card.setVisibility(View.GONE);
                } else {
                    photoHolder.card.setVisibility(View.VISIBLE);
                }

                // The same first value serves as the image URL and as the value passed to the
                // card's click listener.
                String url = String.valueOf(((StringPair)this.items.get(position)).first);

                Glide.with(this.activity).load(url).centerCrop().into(photoHolder.photo);

                // The credit is the localized label, a newline, then the item's second value.
                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append(this.context.getString(R.string.photo_by));
                stringBuilder.append("\n");
                stringBuilder.append(((StringPair)this.items.get(position)).second);

                String photoBy = stringBuilder.toString();

                photoHolder.name.setText(photoBy);

                // New listeners are created on every bind, so each one holds the current position
                // and replaces the one left from a recycled holder.
                View.OnClickListener reportListener = new RecipeActionListener(this, position,0);
                photoHolder.reportButton.setOnClickListener(reportListener);

                View.OnClickListener cardListener = new ClickActionListener(10, this, url);
                photoHolder.card.setOnClickListener(cardListener);

            } return;

            // Binds recipes for grid view.
            default: {
                String title;

                Intrinsics.checkNotNullParameter(holder, "holder");
                RecipeGridViewHolder recipeHolder = (RecipeGridViewHolder)holder;

                // capitalize uppercases only the first character, so "pasta salad" shows as "Pasta
                // salad".
                title = StringsKt.capitalize(String.valueOf(((RecipeEntry)this.items.get(position)).title));
                recipeHolder.nameText.setText(title);

                String image = ((RecipeEntry)this.items.get(position)).imageUrl;
                Glide.with(this.activity).load(image).centerCrop().into(recipeHolder.image);

                // The listener receives the position, index 3, this adapter and the holder.
                View.OnClickListener cardListener = new ItemClickListener(position, 3,this, recipeHolder);
                recipeHolder.card.setOnClickListener(cardListener);
            } return ;
        }
    }
}
