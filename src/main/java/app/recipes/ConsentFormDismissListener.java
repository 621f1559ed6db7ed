/*
 * Runs when a UMP consent form is dismissed and starts ads in the owning activity if consent now
 * allows ad requests. The constructor takes any AppCompatActivity, but the callback casts it by
 * type: 0 expects a ConsentActivity and any other value a HomeActivity, so a mismatched pair
 * throws ClassCastException. The FormError argument is never read. Both branches only check
 * canRequestAds on the activity's consentInformation, which must already be set.
 */
package app.recipes;

import androidx.appcompat.app.AppCompatActivity;

import com.welsabex.lunchrecipes.ConsentActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * Chooses which activity class the stored activity is cast to: 0 for ConsentActivity, anything
     * else for HomeActivity.
     */
    public final int type;
    public final AppCompatActivity activity;

    public ConsentFormDismissListener(AppCompatActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override 
    public void onConsentFormDismissed(FormError formError) {
        AppCompatActivity baseActivity = this.activity;
        switch (this.type) {
            case 0:
                ConsentActivity consentActivity = (ConsentActivity) baseActivity;
                int i = ConsentActivity.STATIC_FLAG;
                Intrinsics.checkNotNullParameter(consentActivity, "this$0");
                ConsentInformation consentInformation = consentActivity.consentInformation;
                if (consentInformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                // There is no else path: when ads cannot be requested, dismissing the form does
                // nothing more.
                if (consentInformation.canRequestAds()) {
                    consentActivity.initAds();
                    break;
                }
                break;
            default:
                HomeActivity homeActivity = (HomeActivity) baseActivity;
                int i4 = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                ConsentInformation consentInformation2 = homeActivity.consentInformation;
                if (consentInformation2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                // Same check as type 0, applied to the home screen's own consentInformation field.
                if (consentInformation2.canRequestAds()) {
                    homeActivity.initAds();
                    break;
                }
                break;
        }
    }
}
