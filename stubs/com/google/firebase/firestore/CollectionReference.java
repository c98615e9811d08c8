/* Stand-in for Cloud Firestore (not served): only the members this plug-in calls. */
package com.google.firebase.firestore;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(path + "/" + id);
    }
}
