package app.threading;

import android.os.Handler;

import i6.z5_2;

import java.util.concurrent.Executor;

import app.bridge.TypedHolder2;

import y3.o_2;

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
                Executor executor = (Executor) target;
                executor.execute(new o_2(runnable));
                return;
            default:
                ((z5_2) target).zzl().v(runnable);
                return;
        }
    }
}
