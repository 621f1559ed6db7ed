// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// A credential handed to signInWithCredential / reauthenticate.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
