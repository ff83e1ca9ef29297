// Stand-in for com.google.firebase:firebase-firestore (not served): one snapshot listener of a query; it tells of each document that comes to match the query, once, and posts each change set on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SnapshotListener implements ListenerRegistration {

    private final Query query;
    private final EventListener<QuerySnapshot> listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> seen = new HashSet<>();
    private boolean first = true;
    private volatile boolean removed;

    SnapshotListener(Query query, EventListener<QuerySnapshot> listener) {
        this.query = query;
        this.listener = listener;
    }

    // Called with the collection locked, after each write.
    void update(Map<String, Map<String, Object>> documents) {
        final List<DocumentChange> changes = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            // Each id is reported once: later writes to it give nothing here, whereas Firestore
            // reports MODIFIED, or REMOVED when a document stops matching.
            if (!this.seen.contains(entry.getKey()) && this.query.matches(entry.getValue())) {
                this.seen.add(entry.getKey());
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, new QueryDocumentSnapshot(new LinkedHashMap<>(entry.getValue()))));
            }
        }
        if (changes.isEmpty() && !this.first) {
            return;
        }
        this.first = false;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!removed) {
                    listener.onEvent(new QuerySnapshot(changes, new SnapshotMetadata(false)), null);
                }
            }
        });
    }

    @Override
    public void remove() {
        this.removed = true;
        this.query.collection.removeListener(this);
    }
}
