/*
 * Handles a click in ConsentActivity, and the type fixed at construction picks the action. Type 0
 * asks the UMP ConsentInformation to refresh consent, with parameters not tagged as under the age
 * of consent. It then starts ads at once if ads may already be requested. Any other type opens
 * PurchaseActivity. The activity's consentInformation must be set before a type-0 click, or the
 * click throws UninitializedPropertyAccessException.
 */
package app.recipes;

import android.content.Intent;
import android.view.View;

import com.welsabex.lunchrecipes.ConsentActivity;
import com.welsabex.lunchrecipes.PurchaseActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import app.dispatch.DispatchListener;
import callbacks.ResultListener;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 refreshes consent, and any other value opens the purchase
     * screen.
     */
    public final int type;
    public final ConsentActivity activity;

    public ConsentClickListener(ConsentActivity consentActivity, int i) {
        this.type = i;
        this.activity = consentActivity;
    }

    @Override 
    public void onClick(View view) {
        ConsentActivity consentActivity = this.activity;
        switch (this.type) {
            case 0:
                int i = ConsentActivity.STATIC_FLAG;
                Intrinsics.checkNotNullParameter(consentActivity, "this$0");
                ConsentRequestParameters consentRequestParametersBuild = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
                ConsentInformation consentInformation = consentActivity.consentInformation;
                if (consentInformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                // The update runs asynchronously, so its result goes to DispatchListener (built
                // with 4) or ResultListener (built with 13), and those decide what follows.
                consentInformation.requestConsentInfoUpdate(consentActivity, consentRequestParametersBuild, new DispatchListener(consentActivity, 4), new ResultListener(13));
                ConsentInformation consentInformation2 = consentActivity.consentInformation;
                if (consentInformation2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                // canRequestAds reads consent that is already stored, so a user who consented
                // earlier gets ads started here without waiting for the update callback.
                if (consentInformation2.canRequestAds()) {
                    consentActivity.initAds();
                    break;
                }
                break;
            default:
                int i4 = ConsentActivity.STATIC_FLAG;
                Intrinsics.checkNotNullParameter(consentActivity, "this$0");
                // Starts the purchase screen on top of this one; the consent activity is not
                // finished.
                consentActivity.startActivity(new Intent(consentActivity, (Class<?>) PurchaseActivity.class));
                break;
        }
    }
}
