/*
 * Runnable whose mode picks one of two start-up jobs for a FirebaseMessaging instance. Mode 0 runs
 * two checks on the instance and, when both pass, calls g(0L) under the instance's lock unless j
 * is true. Any other mode, while the shared preference proxy_notification_initialized is not true,
 * reads the delegation flag from the app manifest and, on API 29 or higher, hands it to a
 * DelegationTask on a new executor.
 */
package messaging.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import app.concurrent.TaskExecutor;
import app.notification.DelegationTask;
import app.store.MessagingStore;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public final class ProxyNotificationSetup implements Runnable {
    public final int mode;
    public final FirebaseMessaging messaging;

    public ProxyNotificationSetup(FirebaseMessaging firebaseMessaging, int i) {
        this.mode = i;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void run() {
        int i = this.mode;
        FirebaseMessaging firebaseMessaging = this.messaging;
        switch (i) {
            case 0:
                MessagingStore store = FirebaseMessaging.l;
                if (firebaseMessaging.e.d() && firebaseMessaging.h(firebaseMessaging.d())) {
                    // j is checked and g is called inside the same lock, so no other block that
                    // locks this instance can change j between the two.
                    synchronized (firebaseMessaging) {
                        if (!firebaseMessaging.j) {
                            firebaseMessaging.g(0L);
                        }
                    }
                    return;
                }
                return;
            default:
                // Preferences are read through the application context when there is one, falling
                // back to the given context.
                Context context = firebaseMessaging.b;
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                // Mode 0 is MODE_PRIVATE, and a missing key reads as false, so the work below runs
                // until true is stored.
                if (!applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    TaskExecutor executor = new TaskExecutor(18);
                    // Defaults to true and changes only when the manifest meta-data has the key;
                    // it stays true when the key is absent or the package lookup fails.
                    boolean delegationEnabled = true;
                    try {
                        Context applicationContext2 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext2.getPackageManager();
                        if (packageManager != null) {
                            // Flag 128 is PackageManager.GET_META_DATA; without it metaData would
                            // be null.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                            if (applicationInfo != null) {
                                BaseBundle bundle = applicationInfo.metaData;
                                if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                        // Delegation stays enabled when the package cannot be looked up.
                    }
                    // Below API 29 no DelegationTask is scheduled.
                    if (Build.VERSION.SDK_INT < 29) {
                        Tasks.forResult(null);
                        return;
                    } else {
                        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                        // The task gets the context, the resolved flag and the completion source.
                        executor.execute(new DelegationTask(context, delegationEnabled, taskCompletionSource));
                        taskCompletionSource.getTask();
                        return;
                    }
                }
                return;
        }
    }
}
