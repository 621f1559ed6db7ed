// Stand-in for the Google User Messaging Platform (UMP), which is not served here. It answers as a device in a
// region where privacy options are required; its consent form is not drawn and closes as consented at once; the
// consent is kept in this app's shared preferences, and ads may be requested once consent is given.
package com.google.android.ump;

/** Parameters of a consent info update. */
public class ConsentRequestParameters {
    ConsentRequestParameters(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
