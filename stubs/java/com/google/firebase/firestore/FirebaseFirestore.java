// Stand-in for com.google.firebase:firebase-firestore (not served): FirebaseFirestore, one in-memory database of named collections.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, CollectionReference> collections = new HashMap<>();

    /**
     * Firebase throws IllegalStateException without a default FirebaseApp; this stub never does.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public synchronized CollectionReference collection(String collectionPath) {
        CollectionReference collection = this.collections.get(collectionPath);
        if (collection == null) {
            collection = new CollectionReference();
            this.collections.put(collectionPath, collection);
        }
        return collection;
    }
}
