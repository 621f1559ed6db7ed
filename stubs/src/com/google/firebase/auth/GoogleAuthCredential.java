// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// A Google ID token (a JWT); the stand-in reads the account e-mail, name and picture from its payload.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    final String idToken;
    final String accessToken;

    GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
