// Stand-in for Firebase Realtime Database, which is not served here: the database is a tree of values kept in
// memory in this process (nothing is sent over the network); reads answer from that tree on the main thread.
package com.google.firebase.database;

/** Receives the value at a location. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
