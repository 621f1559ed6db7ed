package app.recipes;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.VideosActivity;

// Gives the first item the span size from R.integer.grid_screen_size_finder, every other item one span.
public final class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public VideoSpanSizeLookup(VideosActivity activity) {
        super();
        this.activity = activity;
    }

    public final VideosActivity activity;

    @Override
    public final int getSpanSize(int pos) {
        boolean isFirst = pos == 0;

        return isFirst ? this.activity.getResources().getInteger(R.integer.grid_screen_size_finder) : 1;
    }
}
