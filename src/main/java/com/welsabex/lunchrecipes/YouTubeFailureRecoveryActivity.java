/*
 * Base activity for screens with a YouTube player that handles failed player setup: user-fixable
 * errors get the library's recovery dialog, others a toast, and when the dialog's result comes
 * back the player is initialized again through the provider the subclass supplies.
 */
package com.welsabex.lunchrecipes;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class YouTubeFailureRecoveryActivity extends AppCompatActivity
        implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code tying the recovery dialog to the result handled in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = getString(R.string.something_went_wrong);
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode is not checked, so the retry runs however the dialog was left.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(getString(R.string.youtube_key), this);
        }
    }

    /**
     * Subclasses return the player view or fragment that should be initialized again.
     */
    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
