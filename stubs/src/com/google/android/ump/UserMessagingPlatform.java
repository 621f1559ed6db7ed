// Stand-in for the Google User Messaging Platform (UMP), which is not served here. It answers as a device in a
// region where privacy options are required; its consent form is not drawn and closes as consented at once; the
// consent is kept in this app's shared preferences, and ads may be requested once consent is given.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/** Entry point of the consent SDK. */
public final class UserMessagingPlatform {
    static final String PREFS = "ump_consent";
    static final String KEY_STATUS = "consent_status";

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new Consent(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Shows the consent form when consent is still required; here the form closes as consented. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Consent consent = new Consent(activity.getApplicationContext());
        if (consent.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            new Form(consent).show(activity, listener);
        } else {
            post(listener);
        }
    }

    /** Shows the privacy options form again; here it closes as consented. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Form(new Consent(activity.getApplicationContext())).show(activity, listener);
    }

    static void post(final ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConsentFormDismissed(null);
                }
            }
        });
    }

    /** Consent kept in shared preferences; privacy options are required on this device. */
    static final class Consent implements ConsentInformation {
        private final SharedPreferences prefs;

        Consent(Context context) {
            this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             final OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            if (prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN) == ConsentStatus.UNKNOWN) {
                prefs.edit().putInt(KEY_STATUS, ConsentStatus.REQUIRED).apply();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onSuccess.onConsentInfoUpdateSuccess();
                }
            });
        }

        @Override
        public int getConsentStatus() {
            return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return PrivacyOptionsRequirementStatus.REQUIRED;
        }

        @Override
        public void reset() {
            prefs.edit().remove(KEY_STATUS).apply();
        }

        void consented() {
            prefs.edit().putInt(KEY_STATUS, ConsentStatus.OBTAINED).commit();
        }
    }

    /** The consent form: it is not drawn; showing it records consent and closes it. */
    static final class Form implements ConsentForm {
        private final Consent consent;

        Form(Consent consent) {
            this.consent = consent;
        }

        public void show(Activity activity, OnConsentFormDismissedListener listener) {
            consent.consented();
            post(listener);
        }
    }
}
