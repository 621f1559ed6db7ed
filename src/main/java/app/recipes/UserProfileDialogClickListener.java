/*
 * Handles dialog button presses on the profile screen, with behavior fixed by the which code given
 * at construction. Codes 0 and 1 show the progress bar, set deleteMode to the same code and start
 * re-authentication. Code 2 hides the bar and signs out, 3 only hides the bar, and any other code
 * signs out without touching the bar.
 */
package app.recipes;

import android.content.DialogInterface;
import android.view.View;

import com.welsabex.lunchrecipes.UserProfileActivity;

public final class UserProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final UserProfileActivity activity;

    public UserProfileDialogClickListener(UserProfileActivity act, int which) {
        this.which = which;
        this.activity = act;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        // The button argument supplied by the dialog is ignored; only the stored code matters.
        int which = this.which;
        UserProfileActivity activity = this.activity;
        switch (which) {
            case 0: {
                activity.getProgressBar().setVisibility(View.VISIBLE);
                // deleteMode is set before reauthenticate is called, so the chosen mode is already
                // in place when that call runs.
                activity.deleteMode = 0;
                activity.reauthenticate();
                break;
            }
            case 1: {
                activity.getProgressBar().setVisibility(View.VISIBLE);
                activity.deleteMode = 1;
                activity.reauthenticate();
                break;
            }
            case 2: {
                activity.getProgressBar().setVisibility(View.GONE);
                activity.signOutUser();
                break;
            }
            case 3: {
                activity.getProgressBar().setVisibility(View.GONE);
                break;

            }
            default: {
                activity.signOutUser();
            }
        }
    }

}
