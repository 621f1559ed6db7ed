// Stand-in for the Google User Messaging Platform (UMP), which is not served here. It answers as a device in a
// region where privacy options are required; its consent form is not drawn and closes as consented at once; the
// consent is kept in this app's shared preferences, and ads may be requested once consent is given.
package com.google.android.ump;

/** An error of a consent form or a consent info update. */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
