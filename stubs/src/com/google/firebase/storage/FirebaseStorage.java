// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), which is not served here.
// Objects are stored as files on this machine, under <app files dir>/firebase_storage/<path>; a download URL
// is the file:// Uri of the stored copy, which the app (Glide, image views) can load.
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final File root;
    /** Storage work runs off the caller's thread, one operation at a time. */
    final Executor executor = Executors.newSingleThreadExecutor();

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            Context context = applicationContext();
            File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
            instance = new FirebaseStorage(new File(base, "firebase_storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The application context, found without app classes (ActivityThread.currentApplication()). */
    static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Context ? ((Context) app).getApplicationContext() : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
