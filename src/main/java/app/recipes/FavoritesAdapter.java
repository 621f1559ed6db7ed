/*
 * A RecyclerView adapter that shows Recipe objects as cards, each with a capitalized name and an
 * image loaded by Glide. Rows are inflated from item_favorites into GridItemViewHolder. Binding
 * attaches an ItemClickListener that carries the position, type 0, this adapter and the holder.
 * The list object passed in is kept as is, so the caller must notify the adapter after changing
 * it.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import kotlin.text.StringsKt;

public final class FavoritesAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final Context context;
    /**
     * Must hold Recipe objects, because binding casts each element; a null list is not checked and
     * fails at the first getItemCount.
     */
    public final ArrayList items;

    public FavoritesAdapter(Activity activity, Context context, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        this.activity = activity;
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        GridItemViewHolder gridViewHolder = (GridItemViewHolder) holder;
        
        // String.valueOf turns a null name into the text "null". capitalize upper-cases only the
        // first character, so "pasta salad" becomes "Pasta salad".
        String formattedCount = StringsKt.capitalize(String.valueOf(((Recipe) this.items.get(position)).recipeName));
        gridViewHolder.recipeName.setText(formattedCount);
        
        // Glide is tied to the activity's lifecycle. centerCrop fills the image view and crops
        // what overflows.
        Glide.with(this.activity).load(((Recipe) this.items.get(position)).imageUrl).centerCrop().into(gridViewHolder.image);
        
        // The listener keeps the position from bind time; if items move without a rebind, it still
        // holds the old index.
        gridViewHolder.cardView.setOnClickListener(new ItemClickListener(position, 0, this, gridViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_favorites, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
        return new GridItemViewHolder(inflatedView);
    }
}
