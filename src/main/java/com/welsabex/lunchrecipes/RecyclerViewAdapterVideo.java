/*
 * Binds a list that mixes native ad views with ItemObjectVideo stories, putting an ad row at every
 * seventh position for non-premium users. getItemViewType reads the premium flag from "pref" for
 * each position, and onCreateViewHolder and onBindViewHolder follow its choice. A tap on a story
 * passes its fields as Intent extras to VideoFragment. The list must hold a UnifiedNativeAdView at
 * each ad position, since binding casts the element there.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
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
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class RecyclerViewAdapterVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    /**
     * Public and non-final, so changing it moves the ad slots for every instance; with 7,
     * positions 0, 7, 14 and so on are ads.
     */
    public static int ITEMS_PER_AD = 7;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private List<Object> itemList;
    private FragmentActivity context;
    /**
     * Static and shared across instances; each constructor replaces it.
     */
    private static Typeface typeFace;
    /**
     * Scratch reference for the item currently being bound or clicked.
     */
    ItemObjectVideo iitemList;

    public RecyclerViewAdapterVideo(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Although default comes before the ad case, Java still jumps straight to the
        // NATIVE_EXPRESS_AD_VIEW_TYPE label for 1; 0 and any other value get a story row.
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                // Fall through.
            default:
                View listviewItem =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.list_video, null);
                RecyclerView.ViewHolder rcv2 = new RecyclerViewHoldersVideo(listviewItem);
                return rcv2;

            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                View nativeExpressLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_nativead, null);
                RecyclerView.ViewHolder rcv4 = new NativeExpressAdviewHolder(nativeExpressLayoutView);
                return rcv4;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Premium status is read from preferences on every call, so a change takes effect on the
        // next layout or rebind.
        SharedPreferences sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int premiumuser = Integer.valueOf(sharedPref.getInt("premiumuser", 0));
        // Position 0 counts, since 0 % 7 == 0, so the first row is an ad for non-premium users.
        if (premiumuser == 0 && (position % ITEMS_PER_AD == 0)) {
            return NATIVE_EXPRESS_AD_VIEW_TYPE;
        } else {
            return MENU_ITEM_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        switch (getItemViewType(position)) {
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                // Checks the premium flag again; if it became premium after the view type was
                // chosen, the ad container is left empty.
                if (Integer.valueOf(context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("premiumuser", 0)) == 0) {
                    NativeExpressAdviewHolder holder = (NativeExpressAdviewHolder) holder2;
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) itemList.get(position);
                    ViewGroup adCardView = (ViewGroup) holder.itemView;
                    // The NativeExpressAdViewHolder recycled by the RecyclerView may be a different
                    // instance than the one used previously for this position. Clear the
                    // NativeExpressAdViewHolder of any subviews in case it has a different
                    // AdView associated with it, and make sure the AdView for this position doesn't
                    // already have a parent of a different recycled NativeExpressAdViewHolder.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    // Add the AdView to the ViewHolder.
                    adCardView.addView(adView);
                }
                break;
            case MENU_ITEM_VIEW_TYPE:
                // Fall through.
            default:
                RecyclerViewHoldersVideo holder = (RecyclerViewHoldersVideo) holder2;
                iitemList = (ItemObjectVideo) itemList.get(position);
                // Two Glide loads: the story image goes into image and the author avatar into
                // channelimg, both cached on disk in every form (DiskCacheStrategy.ALL).
                Glide.with(context)
                        .load(iitemList.getStoryimgurl())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder.image);
                Glide.with(context)
                        .load(iitemList.getAutherimg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder.channelimg);
                // fromHtml renders markup and entities in the author name instead of showing them
                // raw.
                holder.channelname.setText(Html.fromHtml(iitemList.getAuther()));
                holder.channelname.setTypeface(typeFace);
                // Visibility is set in both branches because holders are recycled, so a row with
                // an empty author must not keep a view left visible by an earlier row, and the
                // reverse.
                if (iitemList.getAuther().equals("")) {
                    holder.channelname.setVisibility(View.GONE);
                } else {
                    holder.channelname.setVisibility(View.VISIBLE);
                }
                if (iitemList.getAutherimg().equals("")) {
                    holder.channelimg.setVisibility(View.GONE);
                } else {
                    holder.channelimg.setVisibility(View.VISIBLE);
                }
                holder.storytitle.setText(Html.fromHtml(iitemList.getStorytitle()));
                holder.storytitle.setTypeface(typeFace);
                // The listener keeps this position; onClick reads the item from the list again.
                holder.listcard.setOnClickListener(new OnItemClickListener(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // These six extra keys are what VideoFragment is started with; the search adapter
            // sends the same keys.
            iitemList = (ItemObjectVideo) itemList.get(mPosition);
            Intent intent = new Intent(context, VideoFragment.class);
            intent.putExtra("storyurl", iitemList.getStoryurl());
            intent.putExtra("storyimgurl", iitemList.getStoryimgurl());
            intent.putExtra("auther", iitemList.getAuther());
            intent.putExtra("autherimg", iitemList.getAutherimg());
            intent.putExtra("storytitle", iitemList.getStorytitle());
            intent.putExtra("storydesc", iitemList.getStorydesc());
            context.startActivity(intent);
        }
    }


}
