/*
 * Shows each FeedItem as a card: Glide loads the thumbnail center-cropped with a cross-fade, and
 * the caption is the title with HTML entities decoded, with the duration on a second line when one
 * is given. A tap hides MainActivity's search view and replaces the frame_container content with
 * DetailsSearchFragment, passing the id under "ids" and adding it to the back stack as
 * "detailpage", so back returns to the list.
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

/**
 * The horizontal "recommended" row of the home slider (E3 personaldata): each recipe shows its picture,
 * name and duration; a tap opens DetailsSearchFragment with the recipe id.
 */
public class MyPersonalRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHoldersSliderItem> {
    private List<FeedItem> feedItemList;
    private FragmentActivity context;
    /**
     * Static, so all instances share one font; each constructor loads it again and overwrites the
     * last value.
     */
    private static Typeface typeFace;

    public MyPersonalRecyclerAdapter(FragmentActivity context, List<FeedItem> feedItemList) {
        this.feedItemList = feedItemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);
    }

    @Override
    public RecyclerViewHoldersSliderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_personal, parent, false);
        return new RecyclerViewHoldersSliderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersSliderItem holder, int position) {
        FeedItem feedItem = feedItemList.get(position);
        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, so
        // scrolling back reloads from disk rather than the network.
        Glide.with(context)
                .load(feedItem.getThumbnail())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.gphoto);
        String name = new Htmlencodingcleaner().htmlcontentclearer(feedItem.getTitle());
        // A null or empty duration adds no blank line; e.g. title "Soup" with duration "20 min"
        // shows "Soup" above "20 min".
        if (feedItem.getDuration() != null && !feedItem.getDuration().equals("")) {
            name = name + "\n" + feedItem.getDuration();
        }
        holder.gname.setText(name);
        holder.gname.setTypeface(typeFace);
        // The listener keeps only the bound position and reads the list again when tapped, so the
        // id sent is that of the item at that index at tap time.
        holder.listcard.setOnClickListener(new OnItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty row instead of failing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            ((MainActivity) context).search.setVisibility(View.GONE);
            Fragment fragment = new DetailsSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ids", feedItemList.get(mPosition).getId());
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
            // The first two animations play when the detail page opens, the last two when back
            // pops it.
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            // commitAllowingStateLoss lets the tap go through even after the activity saved its
            // state, at the price of losing this change if that state is restored.
            fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
        }
    }
}
