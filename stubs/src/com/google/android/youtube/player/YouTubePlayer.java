// Stand-in for the legacy YouTube Android Player API (com.google.android.youtube.player), which is not served here.
// Only the members the app calls: a player that can cue a video id, and the two callback interfaces.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Cues the video with the given YouTube id (loads it without playing). */
    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
