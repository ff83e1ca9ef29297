// Stand-in for com.google.firebase:firebase-firestore (not served): SnapshotMetadata; the in-memory store has no cache, so its snapshots are never from one.
package com.google.firebase.firestore;

public class SnapshotMetadata {

    private final boolean fromCache;

    SnapshotMetadata(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }
}
