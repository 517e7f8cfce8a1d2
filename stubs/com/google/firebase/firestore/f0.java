// Stand-in for Cloud Firestore's QuerySnapshot (obfuscated form f0); QuerySnapshot extends it.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class f0 implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    f0(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
