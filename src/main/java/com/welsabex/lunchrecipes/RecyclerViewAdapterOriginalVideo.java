/*
 * Binds a list of video story items into cards. Each row loads a story image and an author image
 * through Glide, and shows the author name and an HTML-rendered title in the Roboto font. Author
 * views whose text is empty are hidden. Tapping a card copies that item's six fields into Intent
 * extras and starts it from the hosting activity. The list is cast to ItemObjectVideo per
 * position, so every entry must be of that type.
 */
package com.welsabex.lunchrecipes;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterOriginalVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The field keeps the caller's list reference, so getItemCount and the click handler see later
     * changes to that list.
     */
    private List<Object> itemList;
    private FragmentActivity context;
    /**
     * The field is static, so all adapter instances share one Typeface and each new constructor
     * replaces it.
     */
    private static Typeface typeFace;
    /**
     * Each bind and each click overwrites this field, so it holds only the most recently touched
     * item, not state for any particular row.
     */
    ItemObjectVideo iitemList;

    public RecyclerViewAdapterOriginalVideo(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_original_video, null);
        return new RecyclerViewHoldersVideo(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RecyclerViewHoldersVideo rcv = (RecyclerViewHoldersVideo) holder;
        // This cast throws ClassCastException if the list holds any other type at this position.
        iitemList = (ItemObjectVideo) itemList.get(position);

        // DiskCacheStrategy.ALL caches both the source and the transformed image, so scrolling
        // back reuses the center-cropped result.
        Glide.with(context)
                .load((iitemList.getStoryimgurl()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(rcv.image);

        Glide.with(context)
                .load((iitemList.getAutherimg()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(rcv.channelimg);

        rcv.channelname.setText(iitemList.getAuther());
        rcv.channelname.setTypeface(typeFace);

        // Both branches set visibility because holders are recycled: a view hidden for an empty
        // author must be shown again for the next item that has one.
        if(iitemList.getAuther().equals("")){
            rcv.channelname.setVisibility(View.GONE);
        } else {
            rcv.channelname.setVisibility(View.VISIBLE);
        }
        if(iitemList.getAutherimg().equals("")){
            rcv.channelimg.setVisibility(View.GONE);
        } else {
            rcv.channelimg.setVisibility(View.VISIBLE);
        }

        // Html.fromHtml renders tags and entities in the title, so for example "&amp;" shows as
        // "&".
        rcv.storytitle.setText(Html.fromHtml(iitemList.getStorytitle()));
        rcv.storytitle.setTypeface(typeFace);

        // A new listener is created on every bind, and it captures the position at bind time.
        rcv.listcard.setOnClickListener(new OnItemClickListener(position));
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
        public void onClick(View v) {
            // The item is re-read at click time because the shared field may point to a different
            // row by now.
            iitemList = (ItemObjectVideo) itemList.get(mPosition);
            Intent intent = new Intent(context, VideoOriginalsFragment.class);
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
