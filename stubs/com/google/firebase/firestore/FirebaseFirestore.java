// Stand-in for Cloud Firestore's FirebaseFirestore: the real-named form of n.
package com.google.firebase.firestore;

public class FirebaseFirestore extends n {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return a(path);
    }
}
