// Stand-in for com.google.firebase:firebase-firestore (not served): Query, a collection filtered by numeric lower bounds (whereGreaterThanOrEqualTo), with snapshot listeners.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

    final CollectionReference collection;
    private final List<Object[]> lowerBounds;

    Query(CollectionReference collection, List<Object[]> lowerBounds) {
        this.collection = collection == null ? (CollectionReference) this : collection;
        this.lowerBounds = lowerBounds;
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        List<Object[]> bounds = new ArrayList<>(this.lowerBounds);
        bounds.add(new Object[] {field, value});
        return new Query(this.collection, bounds);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        SnapshotListener registration = new SnapshotListener(this, listener);
        this.collection.addListener(registration);
        return registration;
    }

    boolean matches(Map<String, Object> data) {
        for (Object[] bound : this.lowerBounds) {
            Object value = data.get((String) bound[0]);
            // Only numbers are compared here; Firestore also orders strings, timestamps and other
            // same-type values, which this stub always excludes.
            if (value instanceof Number && bound[1] instanceof Number) {
                if (((Number) value).doubleValue() < ((Number) bound[1]).doubleValue()) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }
}
