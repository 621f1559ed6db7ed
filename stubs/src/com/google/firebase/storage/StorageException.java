// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), which is not served here.
// Reported when an object does not exist or cannot be read or written.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    StorageException(int errorCode, String message, Throwable cause) {
        super(message, cause);
    }
}
