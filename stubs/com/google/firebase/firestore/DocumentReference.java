/*
 * Stand-in for Cloud Firestore (not served): a read answers with the document from the services' data
 * (missing: a snapshot that does not exist), and fails when the device is offline.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import stubs.Services;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    @SuppressWarnings("unchecked")
    public Task<DocumentSnapshot> get() {
        if (!Services.online(Services.app())) return Tasks.forException(new IOException("Failed to get document because the client is offline."));
        JSONObject document = Services.data("firestore").optJSONObject(path);
        return Tasks.forResult(new DocumentSnapshot(document == null ? null : (Map<String, Object>) Services.plain(document)));
    }
}
