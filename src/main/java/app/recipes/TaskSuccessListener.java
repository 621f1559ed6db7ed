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
                Object result = obj; // the messaging library's TopicsSubscriber, which is not public
                if (((FirebaseMessaging) obj2).isAutoInitEnabled()) {
                    startTopicsSyncIfNecessary(result);
                    break;
                }
                break;
        }
    }

    private static void startTopicsSyncIfNecessary(Object topicsSubscriber) {
        try {
            java.lang.reflect.Method start = topicsSubscriber.getClass().getDeclaredMethod("startTopicsSyncIfNecessary");
            start.setAccessible(true);
            start.invoke(topicsSubscriber);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
