package app.recipes;

import com.welsabex.lunchrecipes.UserProfileActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class TaskSuccessListener implements OnSuccessListener {
    public final int type;
    public final Object target;

    public TaskSuccessListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override 
    public void onSuccess(Object obj) {
        Object obj2 = this.target;
        switch (this.type) {
            case 0:
                Function1 callback = (Function1) obj2;
                int i = UserProfileActivity.defaultInt;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                break;
            case 1:
                Function1 callback2 = (Function1) obj2;
                Intrinsics.checkNotNullParameter(callback2, "$tmp0");
                callback2.invoke(obj);
                break;
            default:
                /* original library-internal code, kept for reference; see the note after this comment
                ba.z_2 result = (ba.z_2) obj;
                d9.p_2 staticField = FirebaseMessaging.l;
                if (((FirebaseMessaging) obj2).e.d()) {
                    result.i();
                    break;
                }
                break;
                */
                // ba.z_2 is FCM's TopicsSubscriber (R8-renamed), which is package-private; FirebaseMessaging's fields are private.
                throw new UnsupportedOperationException("Firebase Messaging internals are not accessible");
        }
    }
}
