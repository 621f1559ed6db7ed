/*
 * Runs as a coroutine body that hides the comments screen's progress bar and shows a short success
 * toast on that activity. create makes a fresh instance bound to the same activity, invoke starts
 * it with Unit, and invokeSuspend does all the UI work in one step with no suspension point.
 */
package app.recipes;

import android.view.View;
import android.widget.Toast;

import com.welsabex.lunchrecipes.CommentsActivity;
import com.welsabex.lunchrecipes.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CommentReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CommentsActivity activity;

    public CommentReportCoroutine(CommentsActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets its own instance that shares the activity; the value argument is
        // ignored.
        return (Continuation) (new CommentReportCoroutine(this.activity, completion));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((CommentReportCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        // Whatever invokeSuspend returns is discarded, so invoke always reports Unit.
        return Unit.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so the progress bar and toast are
        // touched only on success.
        ResultKt.throwOnFailure(result);
        CommentsActivity activity2 = this.activity;
        activity2.getProgressBar().setVisibility(View.GONE);
        Toast.makeText(activity2, activity2.getString(R.string.report_success), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
