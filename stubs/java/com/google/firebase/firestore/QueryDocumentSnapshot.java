// Stand-in for com.google.firebase:firebase-firestore (not served): QueryDocumentSnapshot, a document's id and fields as they were at the change.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return this.id;
    }

    public Map<String, Object> getData() {
        return this.data;
    }
}
