package app.recipes;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;

// import com.bumptech.glide.d_2;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.UserProfileActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/* imports of the invented package names that R8 gave the merged library classes; the real ones follow
import authuser.WrongCredentialsException;
import dialogs.BaseDialog;
import dialogs.MessageDialog;
import helpers.ListJoiner;
import services.IntentTaskService;
*/
import android.app.Dialog;
import android.widget.Toast;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;

import java.util.TimeZone;

public final class TaskCompleteHandler2 implements OnCompleteListener<Void> {
    public final int kind;
    public final ContextWrapper context;
    public final Object data;

    public TaskCompleteHandler2(ContextWrapper contextWrapper, Object obj, int kind) {
        this.kind = kind;
        this.context = contextWrapper;
        this.data = obj;
    }

    @Override
    public final void onComplete(Task task) {
        int kind = this.kind;
        Object obj = this.data;
        ContextWrapper context = this.context;
        switch (kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) context;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) obj;
                int zeroValue = HomeActivity.ZERO_VALUE;
                if (task.isSuccessful()) {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    // Topic is category_language_zone, the zone picked from the current UTC offset in hours
                    int offsetHours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
                    messaging.subscribeToTopic(homeActivity.getString(R.string.notificationCategory) + '_' + homeActivity.getLang() + '_' + (offsetHours >= -3 && offsetHours < 9 ? "zoneB" : "zoneA")).addOnCompleteListener(new TaskCompleteHandler(editor, 2));
                    break;
                }
                break;
            case 1:
                UserProfileActivity userProfileActivity = (UserProfileActivity) context;
                Dialog passwordDialog = (Dialog) obj;
                int profileDefault = UserProfileActivity.defaultInt;
                if (task.isSuccessful()) {
                    userProfileActivity.deleteUserData();
                    passwordDialog.dismiss();
                    break;
                } else if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                    Toast.makeText(userProfileActivity, R.string.wrong_password, Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            default:
                /* original library-internal code, kept for reference; see the note after this comment
                IntentTaskService service = (IntentTaskService) context;
                Intent intent = (Intent) obj;
                int data = IntentTaskService.DEFAULT_VALUE;
                service.finishIntent(intent);
                break;
                */
                // IntentTaskService is FCM's EnhancedIntentService (R8-renamed), whose finishTask is private.
                throw new UnsupportedOperationException("Firebase Messaging internals are not accessible");
        }
    }
}
