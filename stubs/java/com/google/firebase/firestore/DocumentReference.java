// Stand-in for com.google.firebase:firebase-firestore (not served): DocumentReference, through which the app side (a poller, a test) puts a document.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentReference {

    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /**
     * Returns nothing here; Firestore's set returns a Task<Void>.
     */
    public void set(Map<String, Object> data) {
        this.collection.write(this.id, data);
    }
}
