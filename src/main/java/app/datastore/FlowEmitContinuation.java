/*
 * Continuation for StateFlowCollector.emit: when resumed, it stores the result, sets the top bit
 * of resultFlags (Integer.MIN_VALUE), and calls emit again with null and itself.
 */
package app.datastore;

import app.coroutines.SuspendContinuation;
import app.suspending.ContinuationBase;

public final class FlowEmitContinuation extends ContinuationBase {
    public Object result;
    public int resultFlags;
    public final StateFlowCollector emitter;

    public FlowEmitContinuation(StateFlowCollector emitter, SuspendContinuation completion) {
        super(completion);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags = this.resultFlags | Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
