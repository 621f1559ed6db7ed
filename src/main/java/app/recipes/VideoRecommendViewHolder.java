/*
 * Keeps the views of a video recommendation row: a nested RecyclerView for the videos, text views
 * for the heading, more-link and bottom title, and the surrounding card. Each view is located once
 * in the constructor and null-checked with its lookup text, so a layout change that drops an id
 * fails as soon as the holder is built.
 */
package app.recipes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

import kotlin.jvm.internal.Intrinsics;

// ViewHolder for the video recommendation row
public final class VideoRecommendViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView videoList;
    public final TextView heading;
    public final TextView moreLink;
    public final TextView bottomTitle;
    public final CardView videoCard;

    public VideoRecommendViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.headingsLinearlayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.headingsLinearlayout)");
        LinearLayout layout = (LinearLayout)findViewById;
        findViewById = itemView.findViewById(R.id.videorecommendRecyclerview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.\u2026deorecommendRecyclerview)");
        // Only the reference is stored here, and a RecyclerView shows nothing until a layout
        // manager and an adapter are attached to it.
        this.videoList = (RecyclerView) findViewById;
        findViewById = itemView.findViewById(R.id.recommendheadingTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.\u2026recommendheadingTextview)");
        this.heading = (TextView)findViewById;
        findViewById = itemView.findViewById(R.id.recommendmoreTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.recommendmoreTextview)");
        this.moreLink = (TextView)findViewById;
        findViewById = itemView.findViewById(R.id.bottomtitleTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.bottomtitleTextview)");
        this.bottomTitle = (TextView)findViewById;
        findViewById = itemView.findViewById(R.id.videorecommendCardview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.videorecommendCardview)");
        // Each cast assumes its id refers to that view type; a different type throws
        // ClassCastException here.
        this.videoCard = (CardView)findViewById;
    }
}
