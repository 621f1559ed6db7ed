/*
 * Counts a failed file deletion toward the number of files expected during account removal on the
 * profile screen. When the counter reaches that number, the activity deletes the account. Because
 * the counter is a mutable holder, any other listener given the same holder adds to the same
 * count.
 */
package app.recipes;

import com.welsabex.lunchrecipes.UserProfileActivity;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

public final class UserFileDeleteFailureListener implements OnFailureListener {
    /**
     * The holder is shared by reference. For example, with totalFiles 3 and two files already
     * counted, this failure raises it to 3 and starts the account deletion.
     */
    public final Ref.IntRef deletedFiles;
    public final int totalFiles;
    public final UserProfileActivity activity;

    public UserFileDeleteFailureListener(Ref.IntRef intHolder, int i, UserProfileActivity userProfileActivity) {
        this.deletedFiles = intHolder;
        this.totalFiles = i;
        this.activity = userProfileActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        Ref.IntRef intHolder = this.deletedFiles;
        Intrinsics.checkNotNullParameter(intHolder, "$deletedFiles");
        UserProfileActivity userProfileActivity = this.activity;
        Intrinsics.checkNotNullParameter(userProfileActivity, "this$0");
        Intrinsics.checkNotNullParameter(exc, "exception");
        // a failed deletion still counts; once every file is handled the activity goes on
        if (++intHolder.element == this.totalFiles) {
            // The test is equality rather than greater-or-equal, so the deletion starts on the one
            // callback that brings the count exactly to totalFiles.
            userProfileActivity.deleteFirebaseAccount();
        }
    }
}
