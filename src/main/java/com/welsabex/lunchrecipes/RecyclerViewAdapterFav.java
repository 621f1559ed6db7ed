/*
 * Shows bookmarked recipes (ItemObjectFav) as photo-and-name cards. A tap replaces the content of
 * frame_container with a DetailsSearchFragment for that recipe's id. Items are cast straight to
 * ItemObjectFav, so the list may hold nothing else, and it is read through the same reference the
 * caller passed in.
 */
package com.welsabex.lunchrecipes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

// The legacy bookmarks grid (FindPeopleFragment): one card per bookmarked recipe; a tap opens its details.
public class RecyclerViewAdapterFav extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> itemList;
    private static Typeface typeFace;
    /**
     * Holds whichever item was last bound or tapped; both onBindViewHolder and the click listener
     * overwrite it before use.
     */
    ItemObjectFav iitemList;
    private FragmentActivity context;

    public RecyclerViewAdapterFav(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context   = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply layout params from the row's
        // own root tag.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_rowold, null);
        RecyclerView.ViewHolder rcv = new RecyclerViewHoldersFav(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHoldersFav holders = (RecyclerViewHoldersFav) holder;
        iitemList = (ItemObjectFav) itemList.get(position);
        Glide.with(context).load(iitemList.getPhoto()).transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holders.gphoto);

        // A new cleaner is made on each bind, and the name passes through htmlcontentclearer
        // before it is shown.
        Htmlencodingcleaner htmlcleaner = new Htmlencodingcleaner();
        holders.gname.setText(htmlcleaner.htmlcontentclearer(iitemList.getName()));
        holders.gname.setTypeface(typeFace);
        holders.listcard.setOnClickListener(new RecyclerViewAdapterFav.OnItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must be non-null.
        return this.itemList.size();
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            iitemList = (ItemObjectFav) itemList.get(mPosition);
            Fragment fragment = new DetailsSearchFragment();
            Bundle args = new Bundle();
            // DetailsSearchFragment receives only the recipe id, under the key "ids".
            args.putString("ids", iitemList.getId());
            fragment.setArguments(args);
            FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            // Pushed on the back stack under "detailpage", so Back returns to the grid with the
            // reverse animations. commitAllowingStateLoss lets the tap go through even after the
            // activity's state is saved, but that transaction is then not restored.
            fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
        }
    }
}
