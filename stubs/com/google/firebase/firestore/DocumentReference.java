// Stand-in for Cloud Firestore's DocumentReference: writing one document of a kept collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    /** Replaces the document's fields. */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (db) {
            // Completes at once, even while setUnavailableForTest makes reads fail.
            db.documents(collection).put(id, new HashMap<>(data));
        }
        return Tasks.forResult(null);
    }
}
