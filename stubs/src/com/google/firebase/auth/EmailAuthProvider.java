// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Builds e-mail/password credentials (provider id "password").
package com.google.firebase.auth;

public final class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(String email, String password) {
        return new EmailAuthCredential(email, password);
    }
}
