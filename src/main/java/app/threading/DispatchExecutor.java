package app.threading;

import android.os.Handler;

// import i6.z5_2;

import java.util.concurrent.Executor;

import app.bridge.TypedHolder2;

// import y3.o_2;

public final class DispatchExecutor implements Executor {

    public final int kind;

    public final Object target;

    public DispatchExecutor(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    // kind picks the target: 0 posts to a handler, 1 wraps the runnable for an executor, otherwise a scheduler
    @Override
    public final void execute(Runnable runnable) {
        int i2 = this.kind;
        Object target = this.target;
        switch (i2) {
            case 0:
                ((Handler) ((TypedHolder2) target).secondary).post(runnable);
                return;
            case 1:
                /* original library-internal code, kept for reference; see the note after this comment
                Executor executor = (Executor) target;
                executor.execute(new o_2(runnable));
                return;
                */
                // o_2 is transport-runtime's SafeLoggingExecutor.SafeLoggingRunnable (R8-renamed), which is package-private.
                throw new UnsupportedOperationException("datatransport SafeLoggingExecutor internals are not accessible");
            default:
                /* original library-internal code, kept for reference; see the note after this comment
                ((z5_2) target).zzl().v(runnable);
                return;
                */
                // z5_2 is the measurement scheduler of play-services-measurement (R8-renamed), which is internal.
                throw new UnsupportedOperationException("the measurement scheduler of play-services-measurement is internal");
        }
    }
}
