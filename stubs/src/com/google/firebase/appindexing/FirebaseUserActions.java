// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which is not served here.
// No-op: start()/end() accept the user actions and report success; nothing is recorded or sent.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions() {
    };

    public static synchronized FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public Task<Void> start(Action action) {
        return Tasks.forResult(null);
    }

    public Task<Void> end(Action action) {
        return Tasks.forResult(null);
    }
}
