// Stand-in for com.google.firebase:firebase-firestore (not served): FirebaseFirestoreException, the error a listener may be given.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
