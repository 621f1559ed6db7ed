/*
 * Holds an executor service together with a KeyedCollection named lock that each holder creates
 * for itself.
 */
package messaging.internal;

import app.collection.KeyedCollection;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public final Executor executor;
    public final KeyedCollection lock = new KeyedCollection();

    public ExecutorHolder(ExecutorService executorService) {
        this.executor = executorService;
    }
}
