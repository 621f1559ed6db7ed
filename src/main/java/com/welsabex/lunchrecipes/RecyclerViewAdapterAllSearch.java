/*
 * Extends the search-result adapter with two more row kinds, chosen by the class of each list
 * item. An ItemObjectVideoList becomes a header plus a nested horizontal video list, and a
 * UnifiedNativeAdView becomes an ad card holding that built view. Every other item falls through
 * to the superclass for inflating and binding. getItemViewType drives both onCreateViewHolder and
 * onBindViewHolder, so the number given to each kind must match its holder class. This class and
 * the superclass hold the same list object.
 */
package com.welsabex.lunchrecipes;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

/**
 * Search results of SearchResults: the row of matching videos (ItemObjectVideoList, shown in a horizontal
 * RecyclerViewAdapterVideoSearch list), then the matching recipes (ItemObjectFav, bound and tapped as in
 * RecyclerViewAdapterSearch, a tap opens DetailsSearchFragment) and the native ad rows (UnifiedNativeAdView).
 */
public class RecyclerViewAdapterAllSearch extends RecyclerViewAdapterSearch {
    /**
     * Only types 1 and 2 are handled here; 0 is the value passed on to the superclass.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int VIDEO_LIST_VIEW_TYPE = 1;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 2;
    private List<Object> itemList;
    private FragmentActivity context;
    /**
     * Static and reassigned by each constructor, so it is shared with every other instance of this
     * class.
     */
    private static Typeface typeFace;

    public RecyclerViewAdapterAllSearch(FragmentActivity context, List<Object> itemList) {
        super(context, itemList);
        this.itemList = itemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = itemList.get(position);
        // The video check comes first. An item that is neither a video list nor an ad view is
        // treated as a recipe row.
        if (item instanceof ItemObjectVideoList) {
            return VIDEO_LIST_VIEW_TYPE;
        } else if (item instanceof UnifiedNativeAdView) {
            return NATIVE_EXPRESS_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIDEO_LIST_VIEW_TYPE) {
            View videoRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_video_recycler, parent, false);
            return new RecyclerViewHoldersVideoRecycler(videoRow);
        } else if (viewType == NATIVE_EXPRESS_AD_VIEW_TYPE) {
            View nativeExpressLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_nativead, parent, false);
            return new NativeExpressAdviewHolder(nativeExpressLayoutView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIDEO_LIST_VIEW_TYPE:
                RecyclerViewHoldersVideoRecycler videoHolder = (RecyclerViewHoldersVideoRecycler) holder;
                // The videos are wrapped in a new horizontal adapter on each bind, so a rebind
                // always shows the current list.
                List<Object> videos = ((ItemObjectVideoList) itemList.get(position)).getAllitems();
                videoHolder.videos.setTypeface(typeFace, Typeface.BOLD);
                videoHolder.recipes.setTypeface(typeFace, Typeface.BOLD);
                // With no videos, the videos header and the nested list are hidden, but the row
                // still occupies its position.
                if (videos.isEmpty()) {
                    videoHolder.videos.setVisibility(View.GONE);
                    videoHolder.videolist.setVisibility(View.GONE);
                } else {
                    videoHolder.videos.setVisibility(View.VISIBLE);
                    videoHolder.videolist.setVisibility(View.VISIBLE);
                    videoHolder.videolist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    videoHolder.videolist.setAdapter(new RecyclerViewAdapterVideoSearch(context, videos));
                }
                // The recipes header shows only when something follows the video row. A list
                // holding just [video row] has size 1 and hides it; [video row, recipe] has size 2
                // and shows it.
                videoHolder.recipes.setVisibility(itemList.size() > 1 ? View.VISIBLE : View.GONE);
                break;
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                UnifiedNativeAdView adView = (UnifiedNativeAdView) itemList.get(position);
                ViewGroup adCardView = (ViewGroup) holder.itemView;
                // A recycled holder may still hold the ad view of another position.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // A view can have only one parent, so the ad is detached from any card that held
                // it before; otherwise addView would throw IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }
}
