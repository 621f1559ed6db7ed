// Stand-in for Firebase Realtime Database, which is not served here: the database is a tree of values kept in
// memory in this process (nothing is sent over the network); reads answer from that tree on the main thread.
package com.google.firebase.database;

/** An error of a database operation. */
public final class DatabaseError {
    public static final int PERMISSION_DENIED = -3;
    public static final int DISCONNECTED = -4;
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getDetails() { return ""; }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
