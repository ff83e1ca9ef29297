// Stand-in for com.google.firebase:firebase-firestore (not served): QuerySnapshot, the document changes since the listener's last snapshot.
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot {

    private final List<DocumentChange> documentChanges;
    private final SnapshotMetadata metadata;

    QuerySnapshot(List<DocumentChange> documentChanges, SnapshotMetadata metadata) {
        this.documentChanges = documentChanges;
        this.metadata = metadata;
    }

    public List<DocumentChange> getDocumentChanges() {
        return this.documentChanges;
    }

    public SnapshotMetadata getMetadata() {
        return this.metadata;
    }
}
