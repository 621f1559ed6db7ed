package app.threading;

import android.os.Handler;


import java.util.concurrent.Executor;

import app.bridge.TypedHolder2;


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
                executor.execute(() -> { try { runnable.run(); } catch (Exception e) { android.util.Log.e("TransportRuntime.Executor", "Background execution failure.", e); } });
                return;
            default:
                throw new UnsupportedOperationException("the measurement scheduler of play-services-measurement is internal");
        }
    }
}
