// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which is not served here.
// An Action is the plain record of a user action (type, object name and url); nothing is sent anywhere.
package com.google.firebase.appindexing;

public interface Action {
}
