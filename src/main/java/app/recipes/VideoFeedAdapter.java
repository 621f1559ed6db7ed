/*
 * Shows a horizontal list of video cards, hiding any whose video URL or channel name appears in
 * the user's block lists. The block lists are read once from the private preference file, at
 * construction, so blocks added later show only in a new adapter. The constructor's first argument
 * is a display mode, not a RecyclerView view type: mode 1 hides the channel image and any other
 * mode loads it.
 */
package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welsabex.lunchrecipes.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class VideoFeedAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Bar-delimited entries such as |Cook A|Cook B|; empty when nothing is stored.
     */
    public final String blockedChannels;
    public final String blockedVideos;
    /**
     * Fixed for the adapter's lifetime, so every row takes the same channel-image branch.
     */
    public final int viewType;
    public final ArrayList items;
    public VideoFeedAdapter(int i, Activity activity, Context context, ArrayList list) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        this.activity = activity;
        this.viewType = i;
        this.items = list;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.blockedVideos = sharedPreferences.getString("blockedListVideo", "");
        this.blockedChannels = sharedPreferences.getString("blockedListChannel", "");
    }
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        VideoViewHolder2 videoViewHolder2 = (VideoViewHolder2) holder;
        String blockedVideos = this.blockedVideos;
        Intrinsics.checkNotNull(blockedVideos);
        // Hide videos or channels that the user has blocked.
        if (!StringsKt.contains(blockedVideos, "|" + ((StoryItem2) this.items.get(position)).storyUrl + "|", false)) {
            String blockedChannels = this.blockedChannels;
            Intrinsics.checkNotNull(blockedChannels);
            // Wrapping in bars makes the match whole-entry, so a subtitle Cook does not match
            // |Cook A|; matching is case-sensitive and uses the raw values, not the capitalized
            // text shown.
            if (!StringsKt.contains(blockedChannels, "|" + ((StoryItem2) this.items.get(position)).subtitle + "|", false)) {
                // VISIBLE is set explicitly because holders are reused; a card hidden for a
                // blocked row would otherwise stay hidden when rebound to an allowed one.
                videoViewHolder2.videoCard.setVisibility(View.VISIBLE);
            } else {
                videoViewHolder2.videoCard.setVisibility(View.GONE);
            }
        } else {
            videoViewHolder2.videoCard.setVisibility(View.GONE);
        }
        // Hidden rows are still bound in full and keep their click listener.
        String videoTitle = StringsKt.capitalize(String.valueOf(((StoryItem2) this.items.get(position)).title));
        String channelTitle = StringsKt.capitalize(String.valueOf(((StoryItem2) this.items.get(position)).subtitle));
        videoViewHolder2.storyTitle.setText(videoTitle);
        videoViewHolder2.channelName.setText(channelTitle);
        RequestBuilder thumbnailRequest = Glide.with(this.activity).load(((StoryItem2) this.items.get(position)).storyImageUrl).centerCrop();
        ImageView videoimage = videoViewHolder2.thumbnailImage;
        thumbnailRequest.into(videoimage);
        if (this.viewType == 1) {
            videoViewHolder2.channelImageCard.setVisibility(View.GONE);

        } else {
            // The item's category field supplies the channel image address here.
            RequestBuilder channelImageRequest = Glide.with(this.activity).load(((StoryItem2) this.items.get(position)).category).centerCrop();
            channelImageRequest.into(videoViewHolder2.channelImage);
        }
        // Mode 7 with the bind-time position; each rebind replaces the recycled card's previous
        // listener.
        videoViewHolder2.videoCard.setOnClickListener(new RecipeActionListener(this, position, 7));
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Every row uses this layout, whatever view type is asked for.
        View itemView = inflater.inflate(R.layout.item_video_horizontal, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflatedView");
        return new VideoViewHolder2(itemView);
    }
}
