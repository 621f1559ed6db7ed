// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Builds Google credentials (provider id "google.com") from a Google Sign-In ID token.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken, accessToken);
    }
}
