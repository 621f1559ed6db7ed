package com.welsabex.lunchrecipes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

/**
 * Recipe grid of the Grid* fragments: the recipe cards (ItemObject, bound and tapped as in
 * RecyclerViewAdapterGrids, a tap opens DetailsSearchFragment) mixed with the native ad rows
 * (UnifiedNativeAdView) the fragments insert every ITEMS_PER_AD items.
 */
public class RecyclerViewAdapter extends RecyclerViewAdapterGrids {
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private List<Object> itemList;

    public RecyclerViewAdapter(FragmentActivity context, List<Object> itemList) {
        super(context, itemList);
        this.itemList = itemList;
    }

    @Override
    public int getItemViewType(int position) {
        if (itemList.get(position) instanceof UnifiedNativeAdView) {
            return NATIVE_EXPRESS_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NATIVE_EXPRESS_AD_VIEW_TYPE) {
            View nativeExpressLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_nativead, parent, false);
            return new NativeExpressAdviewHolder(nativeExpressLayoutView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == NATIVE_EXPRESS_AD_VIEW_TYPE) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) itemList.get(position);
            ViewGroup adCardView = (ViewGroup) holder.itemView;
            // A recycled holder may still hold the ad view of another position.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adCardView.addView(adView);
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
