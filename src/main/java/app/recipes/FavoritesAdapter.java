package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;
import com.google.firebase.storage.h_2;

import java.util.ArrayList;

public final class FavoritesAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final Context context;
    public final ArrayList items;

    public FavoritesAdapter(Activity activity, Context context, ArrayList arrayList) {
        h_2.z(activity, "activity");
        h_2.z(context, "context");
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
        h_2.z(holder, "holder");
        GridItemViewHolder gridViewHolder = (GridItemViewHolder) holder;
        
        String formattedCount = ic.h_2.n(String.valueOf(((FavoriteItem) this.items.get(position)).count));
        gridViewHolder.recipeName.setText(formattedCount);
        
        ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.f(this.activity).n(((FavoriteItem) this.items.get(position)).imageUrl).b()).z(gridViewHolder.image);
        
        gridViewHolder.cardView.setOnClickListener(new ItemClickListener(position, 0, this, gridViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        h_2.z(viewGroup, "parent");
        View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_favorites, viewGroup, false);
        h_2.y(inflatedView, "inflatedView");
        return new GridItemViewHolder(inflatedView);
    }
}
