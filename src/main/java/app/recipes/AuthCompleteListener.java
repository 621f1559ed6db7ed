/*
 * Dispatches each finished Firebase task to one of six handlers, chosen by the type fixed at
 * construction: Google sign-in (0), sign-out (1), email sign-in (2), password reset mail (3), a
 * step before deleting user data (4), and any other value for account deletion. Every handler
 * works on the shared UserProfileActivity, using its auth, preferences, progress bar, sign-in
 * dialog or database helper. Several paths end by hiding the progress bar and calling updateUi.
 * Failed tasks have their exception rethrown so that catch clauses can choose a message by
 * exception type.
 */
package app.recipes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.UserProfileActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import kotlin.jvm.internal.Intrinsics;

// Handles results of Firebase account tasks started from UserProfileActivity.
public final class AuthCompleteListener<T> implements OnCompleteListener<T> {
    /**
     * The type never changes after construction, so one listener object handles only one kind of
     * task and must be given the number that matches the task it is attached to.
     */
    public AuthCompleteListener(UserProfileActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public final int type;
    public final UserProfileActivity activity;

    @Override
    public final void onComplete(Task task) {
        int type = this.type;
        UserProfileActivity activity = this.activity;

        // Any type outside 0 to 4, for example 5, falls to the default branch, which finishes
        // account deletion.
        switch (type) {

            // For when sign-in with Google is complete.
            case 0:
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    Log.d("GoogleActivity", "signInWithCredential:success");
                    // On success the signed-in user is read back from the activity's auth object
                    // rather than from the task result.
                    activity.updateUi(activity.getAuth().getCurrentUser());
                } else {
                    Log.w("GoogleActivity", "signInWithCredential:failure", task.getException());
                    activity.updateUi(null);
                }
                // Hidden whatever the outcome.
                activity.getProgressBar().setVisibility(View.GONE);
                return;

            //  Callback to sign out from Firebase Authentication.
            case 1:
                Intrinsics.checkNotNullParameter(task, "it");
                // The task outcome is not checked, so the cached values are cleared either way.
                // The four keys are blanked rather than removed, so later reads get empty strings
                // instead of their defaults. commit writes synchronously before the UI is reset.
                SharedPreferences.Editor editor = activity.getPrefs().edit();
                editor.putString("email", "");
                editor.putString("uid", "");
                editor.putString("photourl", "");
                editor.putString("displayname", "");
                editor.commit();
                activity.updateUi(null);
                return;

            // For when sign-in with email is complete.
            case 2:
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    activity.getProgressBar().setVisibility(View.GONE);
                    Dialog dialog = activity.signInDialog;
                    // A null dialog raises an uninitialized-property exception, so dismiss is
                    // reached only when a dialog is set.
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog1");
                    }
                    dialog.dismiss();
                    activity.updateUi(activity.getAuth().getCurrentUser());
                } else {
                    activity.getProgressBar().setVisibility(View.GONE);

                    // Rethrowing the task's exception lets the catch clauses below choose a
                    // message by type, and their order matters because the last clause catches
                    // everything. If the task carries no exception, checkNotNull throws a
                    // NullPointerException, which also lands in the generic clause and shows the
                    // generic message.
                    try {
                        Exception exception = task.getException();
                        Intrinsics.checkNotNull(exception);
                        throw exception;
                    } catch (FirebaseAuthInvalidCredentialsException e) {
                        Toast.makeText(activity, activity.getString(R.string.incorrect_password), Toast.LENGTH_SHORT).show();
                    } catch (FirebaseAuthInvalidUserException e) {
                        Toast.makeText(activity, activity.getString(R.string.account_not_found), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
                return;

            // For password reset mail sent to Firebase.
            case 3:
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    Toast.makeText(activity, activity.getString(R.string.password_reset_mail_sent), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }

                // Hidden after either outcome, once the toast has been queued.
                activity.getProgressBar().setVisibility(View.GONE);
                return;

            // Continues with deleting the user data once the task succeeds
            case 4:
                Intrinsics.checkNotNullParameter(task, "task");
                // A failed task does nothing here: deletion is skipped and the progress bar is
                // left as it was.
                if (task.isSuccessful()) {
                    activity.deleteUserData();
                }
                return;
            default:

                //  For when user deletion has finished
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    // Clears every key in the "pref" file, not only the four account keys that
                    // sign-out blanks.
                    SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    Intrinsics.checkNotNullExpressionValue(prefsEditor, "this@UserProfileActivity\u2026ef\", MODE_PRIVATE).edit()");
                    prefsEditor.clear();
                    prefsEditor.commit();
                    activity.updateUi(null);

                    SQLiteOpenHelper helper = activity.profileHelper;
                    // Same null rule as the sign-in dialog: deletion stops here if the helper was
                    // never set.
                    if (helper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                    }

                    // Empties six tables but keeps their schema, then closes the database. Each
                    // statement runs on its own, with no surrounding transaction.
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    writableDatabase.execSQL("DELETE FROM recipe");
                    writableDatabase.execSQL("DELETE FROM shoppinglist");
                    writableDatabase.execSQL("DELETE FROM offlinestore");
                    writableDatabase.execSQL("DELETE FROM kitchenstories");
                    writableDatabase.execSQL("DELETE FROM searches");
                    writableDatabase.execSQL("DELETE FROM crosstext");
                    writableDatabase.close();

                    activity.getProgressBar().setVisibility(View.GONE);
                    Toast.makeText(activity, activity.getString(R.string.account_deleted), Toast.LENGTH_SHORT).show();
                    // finishAffinity closes this activity and the ones below it in the task, but
                    // the code after the if/else still runs.
                    activity.finishAffinity();
                } else {
                    // Same rethrow dispatch as the email sign-in branch.
                    try {
                        Exception exception = task.getException();
                        Intrinsics.checkNotNull(exception);
                        throw exception;
                    } catch (FirebaseAuthRecentLoginRequiredException reauth) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getString(R.string.signin_again_msg));
                        builder.setPositiveButton(activity.getString(R.string.sign_in_again), new UserProfileDialogClickListener(activity, 4));
                        builder.setNegativeButton(activity.getString(R.string.cancel), new DialogClickListener3(4));
                        builder.show();

                    } catch (Exception other) {
                        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                // Runs after success and failure alike.
                activity.getProgressBar().setVisibility(View.GONE);
                activity.updateUi(null);
        }
    }
}
