package app.recipes;

import com.welsabex.lunchrecipes.HomeActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.storage.h_2;

public final class MobileAdsInitializer extends nc.h_2 implements tc.p_2 {
    public final HomeActivity activity;

    public MobileAdsInitializer(HomeActivity activity, lc.d_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    public final lc.d_2 create(Object value, lc.d_2 completion) {
        return new MobileAdsInitializer(this.activity, completion);
    }

    public final Object invoke(Object scope, Object completion) {
        MobileAdsInitializer initializer = (MobileAdsInitializer) create((dd.c0_2) scope, (lc.d_2) completion);
        hc.u_2 unit = hc.u_2.a;
        initializer.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object result) {
        h_2.f0(result);
        try {
            MobileAds.a(this.activity.getApplicationContext());
        } catch (Exception unused) {
            // initialization failures are ignored
        }
        return hc.u_2.a;
    }
}
