package app.recipes;

import com.welsabex.lunchrecipes.UserProfileActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.h_2;

import ref.IntHolder;

public final class UserFileDeleteFailureListener implements OnFailureListener {
    public final IntHolder deletedFiles;
    public final int totalFiles;
    public final UserProfileActivity activity;

    public UserFileDeleteFailureListener(IntHolder intHolder, int i, UserProfileActivity userProfileActivity) {
        this.deletedFiles = intHolder;
        this.totalFiles = i;
        this.activity = userProfileActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        IntHolder intHolder = this.deletedFiles;
        h_2.z(intHolder, "$deletedFiles");
        UserProfileActivity userProfileActivity = this.activity;
        h_2.z(userProfileActivity, "this$0");
        h_2.z(exc, "exception");
        // a failed deletion still counts; once every file is handled the activity goes on
        if (++intHolder.value == this.totalFiles) {
            userProfileActivity.onAllFilesDeleted();
        }
    }
}
