// Stand-in for com.google.firebase:firebase-firestore (not served): DocumentChange, one document added to a query's results (the app acts on additions only).
package com.google.firebase.firestore;

public class DocumentChange {

    /**
     * Firestore also has MODIFIED and REMOVED; never made here.
     */
    public enum Type {
        ADDED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return this.type;
    }

    public QueryDocumentSnapshot getDocument() {
        return this.document;
    }
}
