/*
 * Holds the suspended state of a DecodingCollector.emit call: invokeSuspend stores the resumed
 * result, sets the top bit of label while keeping its low bits, and re-enters emit with this frame
 * and a null value.
 */
package app.transfer;

import continuations.ContinuationFrame;

import coroutines.Continuation;

import flows.ValueCollector;

public final class EmitContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public ValueCollector collector;
    public final DecodingCollector owner;

    public EmitContinuation(DecodingCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objEmit;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        objEmit = this.owner.emit(null, this);
        return objEmit;
    }
}
