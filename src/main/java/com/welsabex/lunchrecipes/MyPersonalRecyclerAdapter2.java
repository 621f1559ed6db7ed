/*
 * Binds a list of FeedItem2 stories to story cards and starts VideoFragment when a card is tapped.
 * The activity passed to the constructor both scopes the Glide image loads and starts the Intent.
 * The list is used as passed in, not copied, so entries must stay at the positions they had when
 * bound, because each click listener looks its story up again by that position. Every new instance
 * overwrites the one static Roboto typeface that all instances share.
 */
package com.welsabex.lunchrecipes;

import android.content.Intent;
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

import java.util.List;

/**
 * The horizontal video-feed row of the home slider (E3 videofeed): each story shows its picture, title and
 * author; a tap plays it in VideoFragment, with the same extras as the video grids.
 */
public class MyPersonalRecyclerAdapter2 extends RecyclerView.Adapter<FeedListRowHolderRec2> {
    private List<FeedItem2> feedItemList;
    private FragmentActivity context;
    /**
     * Static, so each new adapter sets it again and all instances share it; it only ever holds the
     * Roboto font.
     */
    private static Typeface typeFace;

    public MyPersonalRecyclerAdapter2(FragmentActivity context, List<FeedItem2> feedItemList) {
        this.feedItemList = feedItemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);
    }

    @Override
    public FeedListRowHolderRec2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_story, parent, false);
        return new FeedListRowHolderRec2(view);
    }

    @Override
    public void onBindViewHolder(FeedListRowHolderRec2 holder, int position) {
        FeedItem2 feedItem = feedItemList.get(position);
        // The story picture is cross-faded in, centre-cropped, and kept in Glide's disk cache both
        // as the original and as the resized result.
        Glide.with(context)
                .load(feedItem.getStoryimgurl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.thumbnail);
        // A null or empty author image URL hides the avatar. Visibility is set in both branches
        // because a recycled holder keeps whatever state the last story left.
        if (feedItem.getAutherimg() == null || feedItem.getAutherimg().equals("")) {
            holder.autherimage.setVisibility(View.GONE);
        } else {
            holder.autherimage.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(feedItem.getAutherimg())
                    .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.autherimage);
        }
        // Title and author are parsed as HTML, so entities such as &amp; show as characters and
        // tags are dropped.
        holder.title.setText(Html.fromHtml(feedItem.getStorytitle()));
        holder.title.setTypeface(typeFace);
        holder.authername.setText(Html.fromHtml(feedItem.getAuther()));
        holder.authername.setTypeface(typeFace);
        // The position is captured at bind time; the listener reads the list at that index when
        // tapped.
        holder.linpersonal.setOnClickListener(new OnItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            FeedItem2 feedItem = feedItemList.get(mPosition);
            // All six extras are strings taken from the story, and the receiving screen reads them
            // under these exact keys.
            Intent intent = new Intent(context, VideoFragment.class);
            intent.putExtra("storyurl", feedItem.getStoryurl());
            intent.putExtra("storyimgurl", feedItem.getStoryimgurl());
            intent.putExtra("auther", feedItem.getAuther());
            intent.putExtra("autherimg", feedItem.getAutherimg());
            intent.putExtra("storytitle", feedItem.getStorytitle());
            intent.putExtra("storydesc", feedItem.getStorydesc());
            context.startActivity(intent);
        }
    }
}
