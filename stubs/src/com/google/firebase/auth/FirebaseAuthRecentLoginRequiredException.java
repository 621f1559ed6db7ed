// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Reported when a sensitive operation needs a sign-in made in the last few minutes.
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {
    public FirebaseAuthRecentLoginRequiredException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
