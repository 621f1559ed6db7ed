/*
 * Finishes the notification toggle as a chain of Firebase topic tasks. The first step reacts to
 * the language topic result and, on success, starts the matching call on a regional topic; that
 * call's listener records the final state. A failed first step skips the regional call and goes
 * straight to the final step, which leaves the stored value and the label unchanged. The final
 * steps share the activity's status label, progress bar and toggle layout with ClickListener and
 * write through the SharedPreferences editor it supplies. The regional call always goes the same
 * direction as the first: subscribe after subscribe, unsubscribe after unsubscribe.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.SettingsActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.TimeZone;

/**
 * Finishes the notification toggle of the settings screen.
 *
 * kind 0: the "recipe_<lang>" subscription has finished; on success subscribes
 *         to the "<category>_<lang>_<zone>" topic, which then runs kind 2.
 * kind 1: the "recipe_<lang>" unsubscription has finished; on success
 *         unsubscribes from the "<category>_<lang>_<zone>" topic, which then
 *         runs kind 3.
 * kind 2: on success shows "ON" and stores notification2 = 0.
 * other kinds: on success show "OFF" and store notification2 = 1.
 * Kind 2 and the others hide the progress bar and make the toggle clickable again.
 *
 * The zone is "zoneB" when the UTC offset in whole hours lies in [-3, 9),
 * otherwise "zoneA".
 */
public final class NotificationTopicListener implements OnCompleteListener {
    /**
     * Selects the step: 0 and 1 are first steps, 2 is the final subscribed step, and every other
     * value acts as the final unsubscribed step.
     */
    public final int kind;
    public final SettingsActivity activity;
    /**
     * The editor passed in by ClickListener; only the final steps write to it, and the first steps
     * hand it on.
     */
    public final SharedPreferences.Editor editor;

    public NotificationTopicListener(SettingsActivity settingsActivity, SharedPreferences.Editor editor, int i) {
        this.kind = i;
        this.activity = settingsActivity;
        this.editor = editor;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        SettingsActivity activity = this.activity;
        SharedPreferences.Editor editor = this.editor;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    // The offset from UTC in milliseconds for the current instant, so daylight
                    // saving time is included.
                    int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    StringBuilder topic = new StringBuilder();
                    topic.append(activity.getString(R.string.notificationCategory));
                    topic.append('_');
                    String lang = activity.lang;
                    if (lang != null) {
                        topic.append(lang);
                        topic.append('_');
                        boolean inRange = true;
                        // The hour uses integer division, which truncates toward zero. Examples:
                        // UTC+5:30 gives 19800000 / 3600000 = 5, so zoneB; UTC-3:30 gives -3,
                        // still zoneB; UTC+9 gives 9 and UTC-4 gives -4, both zoneA.
                        if (!(-3 <= offset / 3600000 && offset / 3600000 < 9)) {
                            inRange = false;
                        }
                        topic.append(inRange ? "zoneB" : "zoneA");
                        Task<Void> subscribeToTopic = messaging.subscribeToTopic(topic.toString());
                        // Handing on the same editor lets the final step record the result.
                        subscribeToTopic.addOnCompleteListener(new NotificationTopicListener(activity, editor, 2));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("lang");
                    throw null;
                }
                // On failure the final step runs directly with the failed task. It skips the label
                // and preference update but still hides the progress bar and unlocks the toggle.
                new NotificationTopicListener(activity, editor, 2).onComplete(task);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    // The topic name is built exactly as in kind 0, but from the time zone at this
                    // moment. Unsubscribing therefore reaches the regional topic subscribed
                    // earlier only if the zone group is still the same.
                    int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    StringBuilder topic = new StringBuilder();
                    topic.append(activity.getString(R.string.notificationCategory));
                    topic.append('_');
                    String lang = activity.lang;
                    if (lang != null) {
                        topic.append(lang);
                        topic.append('_');
                        boolean inRange = true;
                        if (!(-3 <= offset / 3600000 && offset / 3600000 < 9)) {
                            inRange = false;
                        }
                        topic.append(inRange ? "zoneB" : "zoneA");
                        Task<Void> unsubscribeFromTopic = messaging.unsubscribeFromTopic(topic.toString());
                        unsubscribeFromTopic.addOnCompleteListener(new NotificationTopicListener(activity, editor, 3));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("lang");
                    throw null;
                }
                // A failed language unsubscription likewise jumps straight to the final step with
                // the failed task.
                new NotificationTopicListener(activity, editor, 3).onComplete(task);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                // Only success changes the label and stores 0, and commit writes synchronously on
                // this thread. ClickListener reads the stored 0 on the next tap and so takes the
                // unsubscribing path.
                if (task.isSuccessful()) {
                    TextView statusView = activity.notificationStatus;
                    if (statusView != null) {
                        statusView.setText("ON");
                        editor.putInt("notification2", 0);
                        editor.commit();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationstatusTextview");
                        throw null;
                    }
                }
                // These steps run whether or not the task succeeded, so a failed topic call does
                // not leave the toggle locked behind the progress bar.
                View progressView = activity.progressBar;
                if (progressView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressView.setVisibility(View.GONE);
                View layoutView = activity.notificationLayout;
                if (layoutView != null) {
                    layoutView.setClickable(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationLinearlayout");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                // Storing 1 makes the next tap in ClickListener take the subscribing path again.
                if (task.isSuccessful()) {
                    TextView statusView = activity.notificationStatus;
                    if (statusView != null) {
                        statusView.setText("OFF");
                        editor.putInt("notification2", 1);
                        editor.commit();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationstatusTextview");
                        throw null;
                    }
                }
                View progress = activity.progressBar;
                if (progress == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progress.setVisibility(View.GONE);
                View layout = activity.notificationLayout;
                if (layout != null) {
                    layout.setClickable(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationLinearlayout");
                    throw null;
                }
        }
    }
}
