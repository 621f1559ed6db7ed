package app.recipes;

import com.welsabex.lunchrecipes.ConsentActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.storage.h_2;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final int type;
    public final e.p_2 activity;

    public ConsentFormDismissListener(e.p_2 baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override 
    public void onConsentFormDismissed(FormError formError) {
        e.p_2 baseActivity = this.activity;
        switch (this.type) {
            case 0:
                ConsentActivity consentActivity = (ConsentActivity) baseActivity;
                int i = ConsentActivity.STATIC_FLAG;
                h_2.z(consentActivity, "this$0");
                ConsentInformation consentInformation = consentActivity.consentInformation;
                if (consentInformation == null) {
                    h_2.h0("consentInformation");
                    throw null;
                }
                if (consentInformation.canRequestAds()) {
                    consentActivity.initAds();
                    break;
                }
                break;
            default:
                HomeActivity homeActivity = (HomeActivity) baseActivity;
                int i4 = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                ConsentInformation consentInformation2 = homeActivity.consentInformation;
                if (consentInformation2 == null) {
                    h_2.h0("consentInformation");
                    throw null;
                }
                if (consentInformation2.canRequestAds()) {
                    homeActivity.initAds();
                    break;
                }
                break;
        }
    }
}
