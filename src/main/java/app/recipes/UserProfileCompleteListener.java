/*
 * Reacts to a finished Firebase task on the profile screen, with the action code choosing the
 * behavior. Code 0 follows a verification-mail request: on success it hides the progress bar and
 * the verify-email layout, shows an alert naming the user's email, then signs the user out; on
 * failure it hides the bar and shows an error toast. Any other code follows re-authentication: on
 * success it hides the bar, dismisses the reauth dialog, refreshes the session, updates the UI for
 * userData and greets the user. A failed task on that path changes nothing here.
 */
package app.recipes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.UserProfileActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import kotlin.jvm.internal.Intrinsics;

public final class UserProfileCompleteListener<T> implements OnCompleteListener<T> {
    /**
     * Code 0 selects the verification-mail path, and any other value selects the re-authentication
     * path.
     */
    public final int action;
    public final UserProfileActivity activity;
    public final FirebaseUser userData;

    public UserProfileCompleteListener(UserProfileActivity activity, FirebaseUser data, int action) {
        this.action = action;
        this.activity = activity;
        this.userData = data;
    }

    @Override
    public final void onComplete(Task task) {
        int action = this.action;
        FirebaseUser userData = this.userData;
        UserProfileActivity activity = this.activity;
        switch (action) {
            case 0: {
                if (task.isSuccessful()) {
                    activity.getProgressBar().setVisibility(View.GONE);
                    View verifyEmailLayout2 = activity.verifyEmailLayout;
                    // Throws if verifyEmailLayout was never set; the exception message names
                    // "verifyemaillin".
                    if (verifyEmailLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("verifyemaillin");
                        throw null;
                    }

                    verifyEmailLayout2.setVisibility(View.GONE);
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    // The two (char) 10 newlines leave a blank line between the address sentence
                    // and the instruction to click the link.
                    String alertText2 = activity.getString(R.string.verification_mail_to)
                            + " "
                            + userData.getEmail()
                            + (char) 10 + (char) 10
                            + activity.getString(R.string.click_to_verify);
                    alert.setMessage(alertText2);
                    // The OK button is handled by DialogClickListener3 with code 3.
                    alert.setPositiveButton(activity.getString(R.string.okay)
                            , new DialogClickListener3(3));
                    alert.show();
                    // show() does not wait for the alert to close, so the sign-out runs while the
                    // alert is still on screen.
                    activity.signOutUser();
                } else {
                    activity.getProgressBar().setVisibility(View.GONE);
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                if (task.isSuccessful()) {
                    activity.getProgressBar().setVisibility(View.GONE);
                    // Throws if reauthDialog was never set; the exception message names "dialog2".
                    Dialog dialog2 = activity.reauthDialog;
                    if (dialog2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog2");
                        throw null;
                    }
                    dialog2.dismiss();
                    // The session is refreshed first, then updateUi gets the FirebaseUser captured
                    // at construction rather than a value read from the task.
                    activity.refreshSession();
                    activity.updateUi(userData);
                    // If the user has no display name, the concatenation shows the text "null"
                    // after the greeting.
                    Toast.makeText(activity
                            , activity.getString(R.string.welcome) + " "
                                    + userData.getDisplayName(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
