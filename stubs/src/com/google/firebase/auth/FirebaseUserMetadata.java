// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Last sign-in time of an account (milliseconds since the epoch).
package com.google.firebase.auth;

public interface FirebaseUserMetadata {
    long getLastSignInTimestamp();
}
