// Stand-in for Cloud Firestore's QuerySnapshot: the real-named form of f0.
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot extends f0 {
    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        super(documents);
    }
}
