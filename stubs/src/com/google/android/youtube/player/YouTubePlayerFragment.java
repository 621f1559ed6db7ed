// Stand-in for the legacy YouTube Android Player API (com.google.android.youtube.player), which is not served here.
// A platform Fragment (as the real one) whose initialize() always succeeds and hands over a player that shows the
// cued video id plainly in a text view instead of playing it.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView screen;
    private String cuedVideoId;

    public YouTubePlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setGravity(Gravity.CENTER);
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setMinHeight((int) (200 * inflater.getContext().getResources().getDisplayMetrics().density));
        show();
        return screen;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                cuedVideoId = videoId;
                show();
            }
        }, false);
    }

    /** The id of the video last cued, or null. */
    public String getCuedVideoId() {
        return cuedVideoId;
    }

    private void show() {
        if (screen != null) {
            screen.setText(cuedVideoId == null ? "YouTube player" : "YouTube video: " + cuedVideoId);
        }
    }
}
