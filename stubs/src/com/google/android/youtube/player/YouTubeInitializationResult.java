// Stand-in for the legacy YouTube Android Player API (com.google.android.youtube.player), which is not served here.
// The reasons an initialisation can fail; only the members the app calls.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING,
    SERVICE_VERSION_UPDATE_REQUIRED,
    SERVICE_DISABLED;

    /** True for the reasons the user can mend (install, update or enable the YouTube service). */
    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING || this == SERVICE_VERSION_UPDATE_REQUIRED || this == SERVICE_DISABLED;
    }

    /** A dialog that names the reason (the real one offers to install or update the YouTube app). */
    public Dialog getErrorDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("YouTube")
                .setMessage("The YouTube player cannot start: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
