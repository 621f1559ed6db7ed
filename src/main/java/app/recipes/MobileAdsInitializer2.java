/*
 * A coroutine body that initializes the Google Mobile Ads SDK with the ConsentActivity's
 * application context. create makes a fresh instance bound to the given continuation, and invoke
 * runs it straight through and returns Unit. Any exception thrown while initializing is swallowed,
 * so on failure ads stay uninitialized and the caller hears nothing.
 */
package app.recipes;

import kotlin.ResultKt;

import com.welsabex.lunchrecipes.ConsentActivity;
import com.google.android.gms.ads.MobileAds;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MobileAdsInitializer2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConsentActivity activity;

    public MobileAdsInitializer2(ConsentActivity consentActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = consentActivity;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new MobileAdsInitializer2(this.activity, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        MobileAdsInitializer2 mobileAdsInitializer2 = (MobileAdsInitializer2) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        mobileAdsInitializer2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // Rethrows if the value resumed with is a failure result; invoke passes Unit, so the first
        // run continues.
        ResultKt.throwOnFailure(obj);
        try {
            // Passing the application context means the SDK holds no reference to the activity
            // itself.
            MobileAds.initialize(this.activity.getApplicationContext());
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
