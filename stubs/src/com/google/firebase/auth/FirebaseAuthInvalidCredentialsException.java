// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Reported when the password is wrong or the credential is malformed.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
