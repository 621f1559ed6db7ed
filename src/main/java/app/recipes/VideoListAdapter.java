/*
 * Backs a RecyclerView of video entries mixed with a recommendation row, choosing the row type by
 * a "-" prefix on each item's storyUrl. A video row is hidden, not removed, when its id or channel
 * appears in block lists read once from prefs in the constructor, so positions and getItemCount
 * stay aligned with the source list. The recommendation row nests a horizontal list run by
 * VideoFeedAdapter over recommendlist. A video click goes to RecipeActionListener mode 6, and the
 * recommendation's more button goes to ViewActionListener mode 7.
 */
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

import com.bumptech.glide.Glide;
import android.text.Html;
import kotlin.text.StringsKt;

public final class VideoListAdapter extends RecyclerView.Adapter {

    public final ArrayList list;
    public final ArrayList recommendlist;
    public final Activity activity;
    public final Context context;
    /**
     * Pipe-delimited ids read once, so a block added later only shows in a new adapter; the
     * default empty string matches no "|id|" entry.
     */
    public final String blockedlistvideos;
    public final String blockedlistchannels;

    public VideoListAdapter(Activity activity, Context context, ArrayList list, ArrayList recommendlist) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recommendlist, "recommendlist");
        this.activity = activity;
        this.context = context;
        this.list = list;
        this.recommendlist = recommendlist;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.blockedlistvideos = sharedPreferences.getString("blockedListVideo", "");
        this.blockedlistchannels = sharedPreferences.getString("blockedListChannel", "");
    }

    @Override
    public final int getItemCount() {
        // Includes blocked items, which stay in the list with their card set to GONE.
        return this.list.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // an item whose id starts with "-" is the recommendation row
        int viewType = ((StoryItem2) this.list.get(i)).storyUrl.startsWith("-") ? 1 : 0;
        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        int itemViewType = getItemViewType(i);
        // View types other than 0 and 1 bind nothing.
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
                TypedValue typedValue = new TypedValue();
                Context context = this.context;
                // Resolves the theme's secondarytext colour; typedValue.data holds it as a packed
                // int, which is placed in decimal form in the font tag.
                context.getTheme().resolveAttribute(R.attr.secondarytext, typedValue, true);
                int color = typedValue.data;
                Spanned spanned = Html.fromHtml(context.getString(R.string.recommended_title2) + "<br><font color='" + color + "'><small>" + context.getString(R.string.recommended_subtitle2) + "</small></font>");
                recommendViewHolder.recommendHeading.setText(spanned);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                RecyclerView recyclerView = recommendViewHolder.videoRecommendList;
                recyclerView.setLayoutManager(linearLayoutManager);
                // A new layout manager and a new nested adapter are set every time this row is
                // bound.
                recyclerView.setAdapter(new VideoFeedAdapter(0, this.activity, context, this.recommendlist));
                ViewActionListener moreListener = new ViewActionListener(this, 7);
                recommendViewHolder.recommendMore.setOnClickListener(moreListener);
                return;
            }
            return;
        }
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        String blockedVideos = this.blockedlistvideos;
        kotlin.jvm.internal.Intrinsics.checkNotNull(blockedVideos);
        ArrayList items = this.list;
        // blocked videos and channels are stored as "|id|" entries
        boolean videoBlocked = blockedVideos.contains("|" + ((StoryItem2) items.get(i)).storyUrl + "|");
        View videoCard = videoViewHolder.videoCard;
        // Visibility is set in every branch because holders are reused; otherwise a card hidden
        // for a blocked item would stay hidden when rebound to an unblocked one.
        if (videoBlocked) {
            videoCard.setVisibility(View.GONE);
        } else {
            String blockedChannels = this.blockedlistchannels;
            kotlin.jvm.internal.Intrinsics.checkNotNull(blockedChannels);
            if (blockedChannels.contains("|" + ((StoryItem2) items.get(i)).subtitle + "|")) {
                videoCard.setVisibility(View.GONE);
            } else {
                videoCard.setVisibility(View.VISIBLE);
            }
        }
        // String.valueOf turns a null title or channel into the text null, which capitalize shows
        // as Null.
        String title = StringsKt.capitalize(String.valueOf(((StoryItem2) items.get(i)).title));
        String channel = StringsKt.capitalize(String.valueOf(((StoryItem2) items.get(i)).subtitle));
        videoViewHolder.storyTitle.setText(title);
        videoViewHolder.channelName.setText(channel);
        Activity activity = this.activity;
        Glide.with(activity).load(((StoryItem2) items.get(i)).storyImageUrl).centerCrop().into(videoViewHolder.videoThumbnail);
        // An empty category hides the channel avatar; any other value is loaded as the avatar
        // image address.
        if (kotlin.jvm.internal.Intrinsics.areEqual(((StoryItem2) items.get(i)).category, "")) {
            videoViewHolder.channelImageCard.setVisibility(View.GONE);
        } else {
            videoViewHolder.channelImageCard.setVisibility(View.VISIBLE);
            com.bumptech.glide.RequestBuilder channelRequest = Glide.with(activity).load(((StoryItem2) items.get(i)).category).centerCrop();
            channelRequest.into(videoViewHolder.channelImage);
        }
        // The listener captures the position as it was at bind time.
        RecipeActionListener recipeActionListener = new RecipeActionListener(this, i, 6);
        videoViewHolder.videoCard.setOnClickListener(recipeActionListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // Any non-zero view type inflates the recommendation layout; 0 inflates the video card.
        if (i != 0) {
            View recommendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recommend, parent, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recommendView, "inflatedView");
            return new RecommendViewHolder(recommendView);
        }
        View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(videoView, "inflatedView");
        return new VideoViewHolder(videoView);
    }
}
