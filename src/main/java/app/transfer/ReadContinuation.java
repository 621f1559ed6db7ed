/*
 * Keeps the suspended state of ContentDecoding.decode: the channel, decoder, result and label. On
 * resumption it stores the result, sets label's top bit and calls decode again with only this
 * frame.
 */
package app.transfer;

import io.ktor.utils.io.u_2;

import continuations.ContinuationFrame;

import conversion.Decoder;

import decoding.ContentDecoding;

public final class ReadContinuation extends ContinuationFrame {
    public u_2 channel;
    public Decoder decoder;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objDecode;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        objDecode = ContentDecoding.decode(null, null, null, null, this);
        return objDecode;
    }

    protected ReadContinuation() {
        super(null);
    }
}
