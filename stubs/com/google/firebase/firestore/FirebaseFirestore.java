// Stand-in for Cloud Firestore's FirebaseFirestore: collections kept in process.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    /** collection -> document id (kept in id order) -> fields */
    final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    boolean unavailable;

    /**
     * Stands in for a backend that cannot be reached, so reads fail. Only a test calls this; nothing
     * in the app or the stand-ins does.
     */
    public void setUnavailableForTest(boolean unavailable) {
        this.unavailable = unavailable;
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized TreeMap<String, Map<String, Object>> documents(String collection) {
        // Kept in memory only and lost when the process ends, unlike Firestore's persisted local
        // cache.
        return collections.computeIfAbsent(collection, c -> new TreeMap<>());
    }
}
