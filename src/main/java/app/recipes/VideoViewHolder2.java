/*
 * Looks up the six child views of a video row once, when the holder is created, so binding can
 * reach them without searching again. Each lookup is checked for null and cast to its expected
 * widget type, so a layout missing an id or using another widget throws here, at creation, rather
 * than during binding.
 */
package app.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welsabex.lunchrecipes.R;
import kotlin.jvm.internal.Intrinsics;

public final class VideoViewHolder2 extends RecyclerView.ViewHolder
{
    /**
     * Root card of the row; the adapter toggles it between VISIBLE and GONE to hide blocked videos
     * and channels.
     */
    public final RelativeLayout videoCard;
    public final ImageView thumbnailImage;
    /**
     * Shows the channel picture inside channelImageCard; it is left unloaded when that card is
     * hidden in display mode 1.
     */
    public final ImageView channelImage;
    public final TextView channelName;
    public final TextView storyTitle;
    public final CardView channelImageCard;
    public VideoViewHolder2(View view)
    {
        super(view);
        View viewFindViewById = view.findViewById(R.id.videocard);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "ItemView.findViewById(R.id.videocard)");
        this.videoCard = (RelativeLayout) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.videothumbnailImageview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "ItemView.findViewById(R.\u2026.videothumbnailImageview)");
        this.thumbnailImage = (ImageView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.channelImageview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "ItemView.findViewById(R.id.channelImageview)");
        this.channelImage = (ImageView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.channelnameTextview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "ItemView.findViewById(R.id.channelnameTextview)");
        this.channelName = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.storytitleTextview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "ItemView.findViewById(R.id.storytitleTextview)");
        this.storyTitle = (TextView) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(R.id.channelimageCardview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "ItemView.findViewById(R.id.channelimageCardview)");
        this.channelImageCard = (CardView) viewFindViewById6;
    }
}
