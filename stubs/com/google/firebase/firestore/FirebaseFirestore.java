/*
 * Stand-in for Cloud Firestore (not served): documents come from the "firestore" section of the
 * services' data, keyed "collection/document".
 */
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private FirebaseFirestore() {}

    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }
}
