// Stand-in for Firebase Realtime Database, which is not served here: the database is a tree of values kept in
// memory in this process (nothing is sent over the network); reads answer from that tree on the main thread.
package com.google.firebase.database;

/** An error of a database operation. */
public final class DatabaseError {
    private final String message;

    DatabaseError(int code, String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
