// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Reported when no account exists for the e-mail (or it was deleted).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
