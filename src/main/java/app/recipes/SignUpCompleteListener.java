/*
 * Handles the result of creating an e-mail account. On success it sets the new user's display name
 * and photo URI from the values given at construction, then chains a UserProfileCompleteListener
 * of kind 1 to that profile update. On failure it hides the activity's progress bar and shows a
 * toast chosen by the exception's type.
 */
package app.recipes;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.UserProfileActivity;

/**
 * Answer to createUserWithEmailAndPassword from the sign-up dialog (kind 0): gives the new account
 * the name typed in the dialog and the initial's profile icon; UserProfileCompleteListener(1) then
 * closes the dialog, sends the verification mail and shows the account.
 */
public final class SignUpCompleteListener implements OnCompleteListener<AuthResult> {
    public final UserProfileActivity activity;
    public final String displayName;
    public final String photoUrl;
    public final int kind;

    public SignUpCompleteListener(UserProfileActivity activity, String displayName, String photoUrl, int kind) {
        this.activity = activity;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            FirebaseUser user = task.getResult().getUser();
            // Uri.parse takes the photoUrl string as given, so the caller must build a parseable
            // URI.
            UserProfileChangeRequest request = new UserProfileChangeRequest.Builder()
                    .setDisplayName(displayName)
                    .setPhotoUri(Uri.parse(photoUrl))
                    .build();
            // Only the failure branch hides the progress bar; on success it stays as it was while
            // the profile update runs.
            user.updateProfile(request).addOnCompleteListener(new UserProfileCompleteListener(activity, user, 1));
        } else {
            activity.getProgressBar().setVisibility(View.GONE);
            Exception e = task.getException();
            // A collision or a weak password gets its own message, and any other exception, or a
            // null one, falls back to the generic text.
            int message = R.string.something_went_wrong;
            if (e instanceof FirebaseAuthUserCollisionException) {
                message = R.string.account_exists;
            } else if (e instanceof FirebaseAuthWeakPasswordException) {
                message = R.string.weak_password;
            }
            Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show();
        }
    }
}
