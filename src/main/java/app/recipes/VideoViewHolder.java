/*
 * Caches the views of one video card row: the card itself, the thumbnail, the channel image and
 * the card around it, the channel name and the title. Each view is found once by id and cast to
 * its widget type. If an id in the inflated layout points at a different kind of view, the holder
 * fails with a ClassCastException when it is created.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final CardView videoCard;
    public final ImageView videoThumbnail;
    public final ImageView channelImage;
    public final TextView channelName;
    public final TextView storyTitle;
    public final CardView channelImageCard;

    public VideoViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.videocard);
        this.videoCard = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.videothumbnailImageview);
        this.videoThumbnail = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.channelImageview);
        this.channelImage = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.channelnameTextview);
        this.channelName = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.storytitleTextview);
        this.storyTitle = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.channelimageCardview);
        this.channelImageCard = (CardView) findViewById6;
    }
}
