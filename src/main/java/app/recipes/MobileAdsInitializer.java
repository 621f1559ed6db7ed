/*
 * Coroutine body holding a HomeActivity that initializes the Google Mobile Ads SDK with that
 * activity's application context.
 */
package app.recipes;

import com.welsabex.lunchrecipes.HomeActivity;
import com.google.android.gms.ads.MobileAds;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MobileAdsInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public MobileAdsInitializer(HomeActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    public final Continuation create(Object value, Continuation completion) {
        return new MobileAdsInitializer(this.activity, completion);
    }

    /**
     * Builds a fresh instance bound to the given continuation and runs its body at once. The body
     * never suspends, so Unit is returned directly.
     */
    public final Object invoke(Object scope, Object completion) {
        MobileAdsInitializer initializer = (MobileAdsInitializer) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        initializer.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            // The application context is used, not the activity, so the SDK gets a context that
            // outlives this screen. Any exception thrown here is swallowed and the coroutine still
            // completes with Unit.
            MobileAds.initialize(this.activity.getApplicationContext());
        } catch (Exception unused) {
            // initialization failures are ignored
        }
        return Unit.INSTANCE;
    }
}
