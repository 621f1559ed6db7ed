/*
 * Renders a mixed list in which String items become bold header rows and ItemObjectFinder items
 * become image-and-name tiles, told apart by class alone. A tile tap does nothing itself; it calls
 * back into the SmartRecipeFinder given to the constructor with the tile's list position, so that
 * class decides what a selection means. Positions therefore count the header rows too.
 */
package com.welsabex.lunchrecipes;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Ingredient grid of SmartRecipeFinder: the section headers (String items put before the vegetables,
 * fruits, non-veg, other and preference groups) and the ingredient tiles (ItemObjectFinder); a tile tap
 * hands its position to SmartRecipeFinder.itemsonclick.
 */
public class RecyclerViewAdapterFinder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TITLE_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;
    private List<Object> itemList;
    private static Typeface typeFace;
    private FragmentActivity context;
    SmartRecipeFinder activ;
    int veglen, fruitlen, nonveglen, otherlen, preflen;
    /**
     * The item of the most recent tile bind, overwritten on every tile bind.
     */
    ItemObjectFinder iitemList;

    public RecyclerViewAdapterFinder(FragmentActivity context1, List<Object> itemList1, int veglen, int fruitlen, int nonveglen, int otherlen, int preflen, SmartRecipeFinder activ1) {
        this.itemList = itemList1;
        this.context = context1;
        this.veglen = veglen;
        this.fruitlen = fruitlen;
        this.nonveglen = nonveglen;
        this.otherlen = otherlen;
        this.preflen = preflen;
        this.activ = activ1;
        // typeFace is static despite the this. prefix, so every instance shares the font set last.
        this.typeFace = ResourcesCompat.getFont(context1, R.font.roboto);
    }

    @Override
    public int getItemViewType(int position) {
        // Any String is a header. Everything else is treated as a tile and later cast to
        // ItemObjectFinder.
        return (itemList.get(position) instanceof String) ? TITLE_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == TITLE_VIEW_TYPE) {
            View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_finder_title, parent, false);
            return new RecyclerViewHoldersFinderTitle(titleView);
        }
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_finder, parent, false);
        return new RecyclerViewHoldersFinder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header rows return early, so they get no click listener.
        if (getItemViewType(position) == TITLE_VIEW_TYPE) {
            RecyclerViewHoldersFinderTitle titleHolder = (RecyclerViewHoldersFinderTitle) holder;
            titleHolder.ftext.setText((String) itemList.get(position));
            titleHolder.ftext.setTypeface(typeFace, Typeface.BOLD);
            return;
        }
        final RecyclerViewHoldersFinder mainHolder = (RecyclerViewHoldersFinder) holder;
        iitemList = (ItemObjectFinder) itemList.get(position);
        // Tile images are loaded without a crop option, so their scaling comes from the ImageView
        // in list_finder.
        Glide.with(context)
                .load(iitemList.getImgurl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(mainHolder.gphoto);
        Htmlencodingcleaner cleaner_var = new Htmlencodingcleaner();
        // The label shown is getLanging(), cleaned by htmlcontentclearer.
        mainHolder.gname.setText(cleaner_var.htmlcontentclearer(iitemList.getLanging()));
        mainHolder.gname.setTypeface(typeFace);
        mainHolder.listcard.setOnClickListener(new OnItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mposition;

        OnItemClickListener(int position) {
            mposition = position;
        }

        @Override
        public void onClick(View view) {
            // The position is the index in the full list, headers included. In ["Vegetables",
            // tomato, onion], tapping onion passes 2.
            activ.itemsonclick(mposition);
        }
    }
}
