package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

import java.util.ArrayList;

import formatting.NumberFormatter;
import html.HtmlUtils;
import textutil.StringUtils;

public final class VideoListAdapter extends RecyclerView.Adapter {

    public final ArrayList list;
    public final ArrayList recommendlist;
    public final Activity activity;
    public final Context context;
    public final String blockedlistvideos;
    public final String blockedlistchannels;

    public VideoListAdapter(Activity activity, Context context, ArrayList list, ArrayList recommendlist) {
        com.google.firebase.storage.h_2.z(activity, "activity");
        com.google.firebase.storage.h_2.z(context, "context");
        com.google.firebase.storage.h_2.z(list, "list");
        com.google.firebase.storage.h_2.z(recommendlist, "recommendlist");
        this.activity = activity;
        this.context = context;
        this.list = list;
        this.recommendlist = recommendlist;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
        com.google.firebase.storage.h_2.y(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.blockedlistvideos = sharedPreferences.getString("blockedListVideo", "");
        this.blockedlistchannels = sharedPreferences.getString("blockedListChannel", "");
    }

    @Override
    public final int getItemCount() {
        return this.list.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // an item whose id starts with "-" is the recommendation row
        int viewType = StringUtils.startsWith(((StoryItem2) this.list.get(i)).storyUrl, "-", false) ? 1 : 0;
        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        com.google.firebase.storage.h_2.z(holder, "holder");
        int itemViewType = getItemViewType(i);
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
                TypedValue typedValue = new TypedValue();
                Context context = this.context;
                context.getTheme().resolveAttribute(R.attr.secondarytext, typedValue, true);
                int color = typedValue.data;
                Spanned spanned = HtmlUtils.fromHtml(context.getString(R.string.recommended_title2) + "<br><font color='" + color + "'><small>" + context.getString(R.string.recommended_subtitle2) + "</small></font>");
                recommendViewHolder.recommendHeading.setText(spanned);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
                linearLayoutManager.X0(0);
                RecyclerView recyclerView = recommendViewHolder.videoRecommendList;
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(new VideoFeedAdapter(0, this.activity, context, this.recommendlist));
                com.applovin.mediation.nativeAds.a_2 moreListener = new com.applovin.mediation.nativeAds.a_2(this, 7);
                recommendViewHolder.recommendMore.setOnClickListener(moreListener);
                return;
            }
            return;
        }
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        String blockedVideos = this.blockedlistvideos;
        com.google.firebase.storage.h_2.w(blockedVideos);
        ArrayList items = this.list;
        // blocked videos and channels are stored as "|id|" entries
        boolean videoBlocked = StringUtils.contains(blockedVideos, "|" + ((StoryItem2) items.get(i)).storyUrl + "|", false);
        View videoCard = videoViewHolder.videoCard;
        if (videoBlocked) {
            videoCard.setVisibility(8);
        } else {
            String blockedChannels = this.blockedlistchannels;
            com.google.firebase.storage.h_2.w(blockedChannels);
            if (StringUtils.contains(blockedChannels, "|" + ((StoryItem2) items.get(i)).subtitle + "|", false)) {
                videoCard.setVisibility(8);
            } else {
                videoCard.setVisibility(0);
            }
        }
        String title = NumberFormatter.format(String.valueOf(((StoryItem2) items.get(i)).title));
        String channel = NumberFormatter.format(String.valueOf(((StoryItem2) items.get(i)).subtitle));
        videoViewHolder.storyTitle.setText(title);
        videoViewHolder.channelName.setText(channel);
        Activity activity = this.activity;
        ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.f(activity).n(((StoryItem2) items.get(i)).storyImageUrl).b()).z(videoViewHolder.videoThumbnail);
        if (com.google.firebase.storage.h_2.t(((StoryItem2) items.get(i)).category, "")) {
            videoViewHolder.channelImageCard.setVisibility(8);
        } else {
            com.bumptech.glide.o_2 channelRequest = (com.bumptech.glide.o_2) com.bumptech.glide.b_2.c(activity).e(activity).n(((StoryItem2) items.get(i)).category).b();
            channelRequest.z(videoViewHolder.channelImage);
        }
        RecipeActionListener recipeActionListener = new RecipeActionListener(this, i, 6);
        videoViewHolder.videoCard.setOnClickListener(recipeActionListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        com.google.firebase.storage.h_2.z(parent, "parent");
        if (i != 0) {
            View recommendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recommend, parent, false);
            com.google.firebase.storage.h_2.y(recommendView, "inflatedView");
            return new RecommendViewHolder(recommendView);
        }
        View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        com.google.firebase.storage.h_2.y(videoView, "inflatedView");
        return new VideoViewHolder(videoView);
    }
}
