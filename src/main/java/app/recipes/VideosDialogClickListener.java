/*
 * Handles a dialog button by finishing the VideosActivity it holds and starting a new
 * VideosActivity from it.
 */
package app.recipes;

import android.content.DialogInterface;
import android.content.Intent;

import com.welsabex.lunchrecipes.VideosActivity;

public final class VideosDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Both branches do the same thing, so neither the index nor the tapped button changes the
     * result.
     */
    public final int index;
    public final VideosActivity activity;

    public VideosDialogClickListener(VideosActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (index) {
            case 0 -> {
                VideosActivity videosActivity = activity;
                videosActivity.finish();
                videosActivity.startActivity(new Intent(videosActivity, VideosActivity.class));
            }
            default -> {
                VideosActivity videosActivity = activity;
                videosActivity.finish();
                videosActivity.startActivity(new Intent(videosActivity, VideosActivity.class));
            }
        }

    }
}
