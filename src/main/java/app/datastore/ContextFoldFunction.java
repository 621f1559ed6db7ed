/*
 * Shared callbacks for two-argument folds and handlers, one constant per kind. Most kinds fold an
 * accumulator with a context element. Kind 0 handles a DataStore message that was never processed,
 * and kinds 9 and 10 build a serializer from a class and its type-argument serializers. invoke
 * casts the two arguments per kind and passes kinds 2 and 3 to combineContext and kinds 9 and 10
 * to createType. Those helpers test only kinds 2 and 9, so kinds 3 and 10 run their default
 * branches. Instances hold nothing but kind.
 */
package app.datastore;

import com.google.firebase.storage.h_2;

import app.builtins.SerializerExtensions;
import app.concurrency.CompletableOutcome;
import app.core.UnitValue;
import app.coroutines.CombinedExecutionContext;
import app.coroutines.ContextElement;
import app.coroutines.ContextInterceptor;
import app.coroutines.EmptyExecutionContext;
import app.coroutines.ExecutionContext;
import app.keys.SharedKeys;
import app.lambdas.TwoArgFunction;
import app.modules.EmptyModule;
import app.runtime.LambdaBase;
import app.serialization.ArgumentLookup;
import app.serialization.TypeSerializer;
import app.threadstate.ThreadStateEntry;
import app.types.TypeClass;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/** Two-argument lambda whose behaviour is selected by {@link #kind}. */
public final class ContextFoldFunction extends LambdaBase implements TwoArgFunction {
    public static final ContextFoldFunction CANCEL_SCOPE = new ContextFoldFunction(0);
    public static final ContextFoldFunction JOIN_CONTEXT_NAMES = new ContextFoldFunction(1);
    public static final ContextFoldFunction MERGE_CONTEXTS = new ContextFoldFunction(2);
    public static final ContextFoldFunction MERGE_CONTEXTS_ALT = new ContextFoldFunction(3);
    public static final ContextFoldFunction ALWAYS_TRUE = new ContextFoldFunction(4);
    public static final ContextFoldFunction INCREMENT_COUNT = new ContextFoldFunction(5);
    public static final ContextFoldFunction IDENTITY = new ContextFoldFunction(6);
    public static final ContextFoldFunction NULL_RESULT = new ContextFoldFunction(7);
    public static final ContextFoldFunction IDENTITY_SERIAL = new ContextFoldFunction(8);
    public static final ContextFoldFunction CREATE_TYPE = new ContextFoldFunction(9);
    public static final ContextFoldFunction CREATE_NULLABLE_TYPE = new ContextFoldFunction(10);
    /**
     * Selects the branch; the public constants cover 0 to 10.
     */
    public final int kind;

    public ContextFoldFunction(int kind) {
        super(2);
        this.kind = kind;
    }

    /**
     * Merges one element into an accumulated context. Kind 2 first drops any entry with the
     * element's key, so the new element replaces an older one with the same key; an empty
     * remainder yields the element alone. Example: an accumulator of a job and an interceptor plus
     * a name element gives CombinedExecutionContext(interceptor, CombinedExecutionContext(name,
     * job)). Kind 3 takes the default branch and simply calls chain.plus.
     */
    public final ExecutionContext combineContext(ContextElement element, ExecutionContext chain) {
        ExecutionContext result = element;
        switch (kind) {
            case 2:
                {
                    h_2.z(chain, "acc");
                    h_2.z(element, "element");
                    ExecutionContext remaining = chain.withoutKey(element.getKey());
                    EmptyExecutionContext emptyContext = EmptyExecutionContext.INSTANCE;
                    if (remaining != emptyContext) {
                        // Keeps the interceptor outermost so it is found quickly.
                        SharedKeys interceptorKey = SharedKeys.INTERCEPTOR_KEY;
                        ContextInterceptor interceptor = (ContextInterceptor) remaining.lookup(interceptorKey);
                        // With no interceptor, the element is paired with the remainder as it is.
                        if (interceptor == null) {
                            result = new CombinedExecutionContext(element, remaining);
                        } else {
                            // If the interceptor was the only other entry, the result holds just
                            // the interceptor and the element.
                            ExecutionContext rest = remaining.withoutKey(interceptorKey);
                            result = rest == emptyContext
                                    ? new CombinedExecutionContext(interceptor, element)
                                    : new CombinedExecutionContext(interceptor, new CombinedExecutionContext(element, rest));
                        }
                    }
                    return result;
                }
            default:
                return chain.plus(element);
        }
    }

    /**
     * Kind 9 returns the serializer built for the class and its type-argument list. Kind 10 takes
     * the default branch: it builds the same way, wraps a non-null result with
     * SerializerExtensions.nullable and passes null through. The two paths differ only in the
     * first ArgumentLookup argument.
     */
    public final TypeSerializer createType(TypeClass bounds, List bounds2) {
        switch (kind) {
            case 9:
                {
                    h_2.z(bounds, "clazz");
                    h_2.z(bounds2, "types");
                    ArrayList ktypeList = h_2.c0(EmptyModule.INSTANCE, bounds2, true);
                    h_2.w(ktypeList);
                    return h_2.T(bounds, ktypeList, new ArgumentLookup(0, bounds2));
                }
            default:
                {
                    h_2.z(bounds, "clazz");
                    h_2.z(bounds2, "types");
                    ArrayList ktypeList2 = h_2.c0(EmptyModule.INSTANCE, bounds2, true);
                    h_2.w(ktypeList2);
                    TypeSerializer baseType = h_2.T(bounds, ktypeList2, new ArgumentLookup(1, bounds2));
                    return baseType != null ? SerializerExtensions.nullable(baseType) : null;
                }
        }
    }

    @Override
    public final Object invoke(Object dataStoreState, Object message) {
        switch (kind) {
            case 0:
                {
                    // Kind 0: only an UpdateMessage carries a completion to fail, so other message
                    // types are ignored. A null cause is replaced by a CancellationException, so
                    // the completion is always failed with a non-null Throwable.
                    DataStoreMessage msg = (DataStoreMessage) dataStoreState;
                    Throwable cause = (Throwable) message;
                    h_2.z(msg, "msg");
                    if (msg instanceof UpdateMessage) {
                        UpdateMessage update = (UpdateMessage) msg;
                        Throwable failure = cause == null
                                ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                : cause;
                        ((CompletableOutcome) update.completion).fail(failure);
                    }
                    return UnitValue.INSTANCE;
                }
            case 1:
                {
                    String acc = (String) dataStoreState;
                    ContextElement elem = (ContextElement) message;
                    h_2.z(acc, "acc");
                    h_2.z(elem, "element");
                    // Joins element strings with ", ": folding A and then B from "" gives "A" and
                    // then "A, B". The empty check keeps a leading separator out.
                    return acc.length() == 0 ? elem.toString() : acc + ", " + elem;
                }
            case 2:
                {
                    ExecutionContext coreHeaders = (ExecutionContext) dataStoreState;
                    return combineContext((ContextElement) message, coreHeaders);
                }
            case 3:
                {
                    ExecutionContext coreHeaders2 = (ExecutionContext) dataStoreState;
                    return combineContext((ContextElement) message, coreHeaders2);
                }
            case 4:
                {
                    // Kind 4 returns the Boolean accumulator unchanged, so a fold seeded with true
                    // yields true and one seeded with false yields false.
                    boolean visited = (Boolean) dataStoreState;
                    ContextElement elem2 = (ContextElement) message;
                    return visited;
                }
            case 5:
                {
                    // Kind 5 counts elements: folding three elements from 0 gives 3.
                    int count = ((Number) dataStoreState).intValue();
                    ContextElement elem3 = (ContextElement) message;
                    return count + 1;
                }
            case 6:
                {
                    // Kinds 6 and 8 return the accumulator untouched, and kind 7 returns null for
                    // every element.
                    ContextElement elem4 = (ContextElement) message;
                    return dataStoreState;
                }
            case 7:
                {
                    androidx.activity.d_2.v(dataStoreState);
                    ContextElement elem5 = (ContextElement) message;
                    return null;
                }
            case 8:
                {
                    ThreadStateEntry descriptor = (ThreadStateEntry) dataStoreState;
                    ContextElement remaining1 = (ContextElement) message;
                    return descriptor;
                }
            // Both kinds go to createType, whose switch separates 9 from every other kind.
            case 9:
                return createType((TypeClass) dataStoreState, (List) message);
            default:
                return createType((TypeClass) dataStoreState, (List) message);
        }
    }
}
