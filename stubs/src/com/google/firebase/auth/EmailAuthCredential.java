// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// E-mail and password pair, checked against the accounts kept on this machine.
package com.google.firebase.auth;

public class EmailAuthCredential extends AuthCredential {
    final String email;
    final String password;

    EmailAuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
