// Stand-in for the Google User Messaging Platform (UMP), which is not served here. It answers as a device in a
// region where privacy options are required; its consent form is not drawn and closes as consented at once; the
// consent is kept in this app's shared preferences, and ads may be requested once consent is given.
package com.google.android.ump;

/** A consent form. */
public interface ConsentForm {
    /** Called when the form has been closed; the error is null when it closed normally. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
