// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Base of the errors the stand-in reports.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
    }
}
