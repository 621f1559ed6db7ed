/*
 * Chains a preceding Firebase task to a request for a storage file's download URL. then() rethrows
 * the finished task's exception if it failed; otherwise it returns the getDownloadUrl task, so the
 * chain goes on to resolve to the URL. Both modes do the same work.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import com.welsabex.lunchrecipes.AddMyRecipeActivity;
import com.welsabex.lunchrecipes.DetailActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public final class StorageTaskContinuation implements Continuation {
    /**
     * 0 reads AddMyRecipeActivity.INIT_FLAG and other values read DetailActivity.defaultState;
     * neither value changes the result.
     */
    public final int mode;
    public final StorageReference storageRef;

    public StorageTaskContinuation(StorageReference ref, int i) {
        this.mode = i;
        this.storageRef = ref;
    }

    public final Object then(Task task) throws Exception {
        switch (this.mode) {
            case 0 :
                StorageReference ref = this.storageRef;
                int i = AddMyRecipeActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(ref, "$ref");
                Intrinsics.checkNotNullParameter(task, "task");
                // A failed task with no exception attached falls through and still requests the
                // download URL.
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return ref.getDownloadUrl();
            default :
                StorageReference ref2 = this.storageRef;
                int state = DetailActivity.defaultState;
                Intrinsics.checkNotNullParameter(ref2, "$ref");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    Exception exception2 = task.getException();
                    if (exception2 != null) {
                        throw exception2;
                    }
                }
                return ref2.getDownloadUrl();
        }
    }
}
