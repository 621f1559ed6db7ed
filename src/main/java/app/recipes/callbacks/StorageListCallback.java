package app.recipes.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.welsabex.lunchrecipes.UserProfileActivity;

import app.recipes.CountdownCallback;
import app.recipes.TaskSuccessListener;
import app.recipes.UserFileDeleteFailureListener;
import kotlin.jvm.internal.Ref;

/**
 * Receives the listing of the user's storage folder (img/<uid>) when the account is deleted:
 * deletes every file in it and, once all deletions have answered, deletes the account.
 * Kind 1 is the only kind the app builds.
 */
public final class StorageListCallback implements OnSuccessListener<ListResult> {
    public final UserProfileActivity activity;
    public final int kind;

    public StorageListCallback(UserProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(ListResult listing) {
        int totalItems = listing.getItems().size();
        Ref.IntRef completedCount = new Ref.IntRef();
        // with nothing to delete no callback would ever run, so the account goes now
        if (totalItems == 0) {
            activity.deleteFirebaseAccount();
        }
        for (StorageReference file : listing.getItems()) {
            CountdownCallback success = new CountdownCallback(completedCount, totalItems, activity);
            file.delete()
                    .addOnSuccessListener(new TaskSuccessListener(success, 1))
                    .addOnFailureListener(new UserFileDeleteFailureListener(completedCount, totalItems, activity));
        }
    }
}
