package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.o_2;
import com.welsabex.lunchrecipes.R;
import com.google.firebase.storage.h_2;
import format.TextFormatter;
import text.StringUtils;

import java.util.ArrayList;

public final class VideoFeedAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final String blockedChannels;
    public final String blockedVideos;
    public final int viewType;
    public final ArrayList items;
    public VideoFeedAdapter(int i, Activity activity, Context context, ArrayList list) {
        super();
        h_2.z(activity, "activity");
        h_2.z(context, "context");
        h_2.z(list, "list");
        this.activity = activity;
        this.viewType = i;
        this.items = list;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
        h_2.y(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.blockedVideos = sharedPreferences.getString("blockedListVideo", "");
        this.blockedChannels = sharedPreferences.getString("blockedListChannel", "");
    }
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        h_2.z(holder, "holder");
        VideoViewHolder2 videoViewHolder2 = (VideoViewHolder2) holder;
        String str = this.blockedVideos;
        h_2.w(str);
        // Hide videos or channels that the user has blocked.
        if (!StringUtils.contains(str, "|" + ((VideoItem) this.items.get(position)).storyUrl + "|", false)) {
            String str2 = this.blockedChannels;
            h_2.w(str2);
            if (!StringUtils.contains(str2, "|" + ((VideoItem) this.items.get(position)).subtitle + "|", false)) {
                videoViewHolder2.videoCard.setVisibility(View.VISIBLE);
            } else {
                videoViewHolder2.videoCard.setVisibility(View.GONE);
            }
        } else {
            videoViewHolder2.videoCard.setVisibility(View.GONE);
        }
        String n = TextFormatter.format(String.valueOf(((VideoItem) this.items.get(position)).title));
        String n2 = TextFormatter.format(String.valueOf(((VideoItem) this.items.get(position)).subtitle));
        videoViewHolder2.storyTitle.setText(n);
        videoViewHolder2.channelName.setText(n2);
        o_2 oC = (o_2) b_2.f(this.activity).n(((VideoItem) this.items.get(position)).storyImageUrl).b();
        ImageView videoimage = videoViewHolder2.thumbnailImage;
        oC.z(videoimage);
        if (this.viewType == 1) {
            videoViewHolder2.channelImageCard.setVisibility(View.GONE);

        } else {
            o_2 oC2 = (o_2) b_2.c(this.activity).e(this.activity).n(((VideoItem) this.items.get(position)).category).b();
            oC2.z(videoViewHolder2.channelImage);
        }
        videoViewHolder2.videoCard.setOnClickListener(new RecipeActionListener(this, position, 7));
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        h_2.z(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(R.layout.item_video_horizontal, viewGroup, false);
        h_2.y(inflate, "inflatedView");
        return new VideoViewHolder2(inflate);
    }
}
