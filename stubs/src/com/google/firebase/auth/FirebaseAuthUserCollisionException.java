// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Reported when an account already exists for the e-mail.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
