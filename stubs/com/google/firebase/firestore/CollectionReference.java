// Stand-in for Cloud Firestore's CollectionReference: query over a collection, and adding to it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;

import c.c.a.b.i.r;

public class CollectionReference extends Query {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(n db, String collection) {
        super(db, collection, new ArrayList<>(), null);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, collection, id);
    }

    /** Adds a document under a new random 20-character id. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        DocumentReference doc = document(id.toString());
        doc.set(data);
        return r.forResult(doc);
    }
}
