package callbacks;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Result callbacks that only report an outcome to the log: the consent-information update failure
 * (kind 13 ConsentActivity, 14 HomeActivity) and the purchase acknowledgement response
 * (kind 15 HomeActivity, 17 LanguageActivity, 18 PurchaseActivity).
 */
public final class ResultListener implements AcknowledgePurchaseResponseListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ResultListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("ResultListener", "consent info update failed (" + kind + "): " + formError.getErrorCode() + ": " + formError.getMessage());
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("ResultListener", "acknowledgePurchase (" + kind + "): " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }
}
