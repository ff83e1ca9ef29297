// Stand-in for com.google.firebase:firebase-firestore (not served): one snapshot listener of a query; it keeps the documents it has told of and posts each change set on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SnapshotListener implements ListenerRegistration {

    private final Query query;
    private final EventListener<QuerySnapshot> listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, Object>> seen = new LinkedHashMap<>();
    private boolean first = true;
    private volatile boolean removed;

    SnapshotListener(Query query, EventListener<QuerySnapshot> listener) {
        this.query = query;
        this.listener = listener;
    }

    // Called with the collection locked, after each write.
    void update(Map<String, Map<String, Object>> documents) {
        final List<DocumentChange> changes = new ArrayList<>();
        Iterator<Map.Entry<String, Map<String, Object>>> it = this.seen.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Map<String, Object>> entry = it.next();
            Map<String, Object> data = documents.get(entry.getKey());
            if (data == null || !this.query.matches(data)) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, new QueryDocumentSnapshot(entry.getKey(), entry.getValue())));
                it.remove();
            } else if (!data.equals(entry.getValue())) {
                entry.setValue(new LinkedHashMap<>(data));
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, new QueryDocumentSnapshot(entry.getKey(), entry.getValue())));
            }
        }
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            if (!this.seen.containsKey(entry.getKey()) && this.query.matches(entry.getValue())) {
                Map<String, Object> data = new LinkedHashMap<>(entry.getValue());
                this.seen.put(entry.getKey(), data);
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, new QueryDocumentSnapshot(entry.getKey(), data)));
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
