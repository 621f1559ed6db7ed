// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which is not served here.
// Builds the plain "view" Action of a page (name and url); nothing is sent anywhere.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {

    public static Action newView(final String name, final String url) {
        return new Action() {
            @Override
            public String toString() {
                return "ViewAction{name=" + name + ", url=" + url + "}";
            }
        };
    }
}
