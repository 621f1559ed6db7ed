package app.recipes;

import com.welsabex.lunchrecipes.AddMyRecipeActivity;
import com.welsabex.lunchrecipes.DetailActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.b_2;
import com.google.firebase.storage.h_2;
import com.google.firebase.storage.j_2;

public final class StorageTaskContinuation implements Continuation {
    public final int mode;
    public final j_2 storageRef;

    public StorageTaskContinuation(j_2 ref, int i) {
        this.mode = i;
        this.storageRef = ref;
    }

    public final Object then(Task task) throws Exception {
        switch (this.mode) {
            case 0 :
                j_2 ref = this.storageRef;
                int i = AddMyRecipeActivity.defaultCount;
                h_2.z(ref, "$ref");
                h_2.z(task, "task");
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                b_2 command = new b_2(ref, taskCompletionSource, 1);
                me.i_2.c.execute(command);
                return taskCompletionSource.getTask();
            default :
                j_2 ref2 = this.storageRef;
                int state = DetailActivity.defaultState;
                h_2.z(ref2, "$ref");
                h_2.z(task, "task");
                if (!task.isSuccessful()) {
                    Exception exception2 = task.getException();
                    if (exception2 != null) {
                        throw exception2;
                    }
                }
                TaskCompletionSource taskCompletionSource2 = new TaskCompletionSource();
                b_2 command2 = new b_2(ref2, taskCompletionSource2, 1);
                me.i_2.c.execute(command2);
                return taskCompletionSource2.getTask();
        }
    }
}
