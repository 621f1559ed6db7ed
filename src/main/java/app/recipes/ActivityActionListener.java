package app.recipes;

import android.content.Intent;
import android.view.View;

import com.welsabex.lunchrecipes.VideoPreviewActivity;
import com.welsabex.lunchrecipes.VideosBookmarkedActivity;

/**
 * Snackbar action of the video preview screen; kind 3 ("view all" after bookmarking a video)
 * opens the bookmarked videos.
 */
public final class ActivityActionListener implements View.OnClickListener {
    public final Object activity;
    public final int kind;

    public ActivityActionListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        VideoPreviewActivity previewActivity = (VideoPreviewActivity) activity;
        previewActivity.startActivity(new Intent(previewActivity, VideosBookmarkedActivity.class));
    }
}
