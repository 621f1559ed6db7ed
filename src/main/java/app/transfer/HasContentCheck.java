/*
 * A two-argument suspending lambda that tests whether content is available. create makes a fresh
 * instance sharing the channel and holding the given value, invoke builds one and runs it at once,
 * and invokeSuspend returns the boolean test.
 */
package app.transfer;

import io.ktor.utils.io.r_2;
import io.ktor.utils.io.u_2;

import app.lambdas.TwoArgFunction;

import continuations.SuspendLambdaFrame;

import core.UnitValue;

import coroutines.Continuation;

public final class HasContentCheck extends SuspendLambdaFrame implements TwoArgFunction {
    public Object value;
    public final u_2 channel;

    public HasContentCheck(u_2 channel, Continuation continuation) {
        super(2, continuation);
        this.channel = channel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        HasContentCheck check = new HasContentCheck(this.channel, continuation);
        check.value = value;
        return check;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((HasContentCheck) create(value, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    // True once a value is present or the channel's n() check holds.
    @Override
    public final Object invokeSuspend(Object obj) {
        com.google.firebase.storage.h_2.f0(obj);
        // The channel is cast to r_2 and read only when value is null, so a non-null value yields
        // true without touching the channel.
        return this.value != null || ((r_2) this.channel).n();
    }
}
