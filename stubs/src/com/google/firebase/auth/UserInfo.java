// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// One sign-in provider linked to an account.
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();
}
