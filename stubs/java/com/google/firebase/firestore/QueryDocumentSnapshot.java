// Stand-in for com.google.firebase:firebase-firestore (not served): QueryDocumentSnapshot, a document's fields as they were when it was added.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot {

    private final Map<String, Object> data;

    QueryDocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return this.data;
    }
}
