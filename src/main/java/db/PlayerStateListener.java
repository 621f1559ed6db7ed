package db;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.welsabex.lunchrecipes.VideoPreviewActivity;

/**
 * Player listener of VideoPreviewActivity (tag 2): once the embedded player is ready it cues the screen's video
 * (the id after the last '=' of its YouTube url), so it shows its thumbnail and plays when tapped.
 */
public final class PlayerStateListener extends AbstractYouTubePlayerListener {
    public final VideoPreviewActivity activity;
    public final int tag;

    public PlayerStateListener(VideoPreviewActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        youTubePlayer.cueVideo(activity.storyUrl, 0f);
    }
}
