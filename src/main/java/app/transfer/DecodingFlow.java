/*
 * Adapts an upstream flow by wrapping each downstream collector in a DecodingCollector that
 * carries the charset, decoder and input, then collecting the upstream with it. The result is the
 * suspension marker when the upstream collection suspends, otherwise always the unit value.
 */
package app.transfer;

import androidx.recyclerview.widget.p0_2;

import io.ktor.utils.io.u_2;

import java.nio.charset.Charset;

import conversion.Decoder;

import core.UnitValue;

import coroutines.Continuation;

import flows.ValueCollector;
import flows.ValueFlow;

import suspension.SuspendState;

public final class DecodingFlow implements ValueFlow {
    // Passed on to every DecodingCollector this flow creates.
    public final int mode;
    public final ValueFlow upstream;
    public final Charset charset;
    public final Decoder decoder;
    public final u_2 input;

    public DecodingFlow(p0_2 upstream, Charset charset, Decoder decoder, u_2 input, int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.charset = charset;
        this.decoder = decoder;
        this.input = input;
    }

    @Override
    public final Object collect(ValueCollector collector, Continuation continuation) {
        Object unit = UnitValue.INSTANCE;
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        int mode = this.mode;
        ValueFlow upstream = this.upstream;
        // The two branches differ only in the mode handed to the collector: 0 for mode 0 and 1 for
        // any other value, so mode 5 also passes 1.
        switch (mode) {
            case 0:
                {
                    Object objCollect = upstream.collect(new DecodingCollector(collector, charset, decoder, input, 0), continuation);
                    return objCollect == suspended ? objCollect : unit;
                }
            default:
                {
                    Object objCollect = upstream.collect(new DecodingCollector(collector, charset, decoder, input, 1), continuation);
                    return objCollect == suspended ? objCollect : unit;
                }
        }
    }
}
