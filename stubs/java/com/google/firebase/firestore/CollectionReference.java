// Stand-in for com.google.firebase:firebase-firestore (not served): CollectionReference, the collection's documents kept in memory; each write is told to the collection's snapshot listeners.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference extends Query {

    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<SnapshotListener> listeners = new ArrayList<>();

    CollectionReference() {
        super(null, new ArrayList<Object[]>());
    }

    /**
     * Any string is taken as the id here; Firestore throws IllegalArgumentException for an invalid
     * path.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    synchronized void write(String id, Map<String, Object> data) {
        this.documents.put(id, new LinkedHashMap<>(data));
        for (SnapshotListener listener : this.listeners) {
            listener.update(this.documents);
        }
    }

    synchronized void addListener(SnapshotListener listener) {
        this.listeners.add(listener);
        listener.update(this.documents);
    }

    synchronized void removeListener(SnapshotListener listener) {
        this.listeners.remove(listener);
    }
}
