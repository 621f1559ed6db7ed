/*
 * Suspend predicate that compares a newly seen DataStoreState with the owner state it was built
 * with. invoke builds a fresh instance per call through create, stores the value there, and runs
 * invokeSuspend at once.
 */
package app.datastore;

import com.google.firebase.storage.h_2;

import app.core.UnitValue;
import app.coroutines.SuspendContinuation;
import app.lambdas.TwoArgFunction;
import app.suspending.SuspendLambdaBase;

public final class CompareStateSuspendLambda extends SuspendLambdaBase implements TwoArgFunction {
    public Object state;
    public final DataStoreState owner;

    public CompareStateSuspendLambda(DataStoreState owner, SuspendContinuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final SuspendContinuation create(Object value, SuspendContinuation continuation) {
        CompareStateSuspendLambda compareStateSuspendLambda = new CompareStateSuspendLambda(this.owner, continuation);
        compareStateSuspendLambda.state = value;
        return compareStateSuspendLambda;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((CompareStateSuspendLambda) create((DataStoreState) value, (SuspendContinuation) continuation))
                .invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object dataStoreState) {
        h_2.f0(dataStoreState);
        DataStoreState latest = (DataStoreState) this.state;
        DataStoreState storeState = this.owner;
        // True only when the owner is neither ExcludedState nor ConfigValueFactory and the latest
        // value is the very same instance as the owner; this is a reference comparison, not
        // equals.
        return !(storeState instanceof ExcludedState) && !(storeState instanceof ConfigValueFactory) && latest == storeState;
    }
}
