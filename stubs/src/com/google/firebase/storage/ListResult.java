// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), which is not served here.
// Result of StorageReference.listAll(): the objects (items) under a folder.
package com.google.firebase.storage;

import java.util.List;

public final class ListResult {
    private final List<StorageReference> items;

    ListResult(List<StorageReference> items, List<StorageReference> prefixes) {
        this.items = items;
    }

    public List<StorageReference> getItems() {
        return items;
    }
}
