// Stand-in for Cloud Firestore's CollectionReference: query over a collection, and its documents.
package com.google.firebase.firestore;

import java.util.ArrayList;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String collection) {
        super(db, collection, new ArrayList<>(), null);
    }

    public DocumentReference document(String id) {
        // The id is not checked; Firebase rejects an empty one.
        return new DocumentReference(db, collection, id);
    }
}
