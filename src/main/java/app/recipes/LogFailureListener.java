/*
 * A failure callback for a Play services task that only checks the exception is non-null and
 * otherwise ignores the failure.
 */
package app.recipes;

import com.welsabex.lunchrecipes.UserProfileActivity;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;

public final class LogFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception exc) {
        int i = UserProfileActivity.defaultInt;
        Intrinsics.checkNotNullParameter(exc, "exception");
    }
}
