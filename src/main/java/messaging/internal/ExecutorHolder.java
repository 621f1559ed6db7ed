/*
 * Holds an executor service together with a KeyedCollection named lock that each holder creates
 * for itself.
 */
package messaging.internal;

import androidx.collection.ArrayMap;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public final Executor executor;
    public final ArrayMap lock = new ArrayMap();

    public ExecutorHolder(ExecutorService executorService) {
        this.executor = executorService;
    }
}
