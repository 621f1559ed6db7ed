/*
 * Continuation for FileDataStore.initialize: when resumed, it records the result, sets the top bit
 * of resultFlags (Integer.MIN_VALUE), and calls initialize again for its owner with null and
 * itself.
 */
package app.datastore;

import app.concurrency.PendingDeferred;
import app.coroutines.SuspendContinuation;
import app.suspending.ContinuationBase;

public final class DataStoreInitContinuation extends ContinuationBase {
    public Object savedArg;
    public FileDataStore store;
    public PendingDeferred stateHolder;
    public Object lastResult;
    public int resultFlags;
    public final FileDataStore owner;

    public DataStoreInitContinuation(FileDataStore owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object firstResult) {
        this.lastResult = firstResult;
        this.resultFlags = this.resultFlags | Integer.MIN_VALUE;
        return FileDataStore.initialize(this.owner, null, this);
    }
}
