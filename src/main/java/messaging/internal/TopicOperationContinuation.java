/*
 * Continuation that runs once the earlier task succeeds with a WebViewClientAdapter. It queues a
 * topic operation on that adapter and starts processing. Operation 0 builds a PendingOperation
 * tagged "S" and any other value builds one tagged "U"; both use the stored topic.
 */
package messaging.internal;

import app.store.MessagingStore;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class TopicOperationContinuation implements SuccessContinuation {
    public final int operation;
    public final String topic;

    public TopicOperationContinuation(String str, int i) {
        this.operation = i;
        this.topic = str;
    }

    @Override
    public final Task then(Object obj) {
        int i = this.operation;
        String str = this.topic;
        switch (i) {
            case 0:
                // Casts the earlier task's result; any other type throws ClassCastException, which
                // fails the task this continuation returns.
                WebViewClientAdapter webViewClientAdapter = (WebViewClientAdapter) obj;
                MessagingStore store = FirebaseMessaging.l;
                PendingOperation pendingOperation = new PendingOperation("S", str);
                AdListener adListener = webViewClientAdapter.listener;
                // The key is added under the listener's lock, so other code that locks the same
                // listener sees each add complete.
                synchronized (adListener) {
                    adListener.queue.add(pendingOperation.key);
                }
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                // The completion source is registered against the operation before startProcessing
                // runs, and its task is what the caller receives.
                webViewClientAdapter.addPendingTask(pendingOperation, taskCompletionSource);
                Task task = taskCompletionSource.getTask();
                webViewClientAdapter.startProcessing();
                return task;
            default:
                WebViewClientAdapter webViewClientAdapter2 = (WebViewClientAdapter) obj;
                MessagingStore store2 = FirebaseMessaging.l;
                Task resultTask = webViewClientAdapter2.enqueueOperation(new PendingOperation("U", str));
                webViewClientAdapter2.startProcessing();
                return resultTask;
        }
    }
}
