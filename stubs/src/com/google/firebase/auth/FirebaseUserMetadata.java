// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Creation and last sign-in times of an account (milliseconds since the epoch).
package com.google.firebase.auth;

public interface FirebaseUserMetadata {
    long getLastSignInTimestamp();

    long getCreationTimestamp();
}
