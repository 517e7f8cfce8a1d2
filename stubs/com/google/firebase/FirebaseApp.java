// Stand-in for FirebaseApp: the default app the Storage requests belong to.
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp getInstance() {
        // Never throws, unlike Firebase before initialization.
        return DEFAULT;
    }
}
