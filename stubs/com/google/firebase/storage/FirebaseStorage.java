// Stand-in for Firebase Storage's FirebaseStorage: downloads from a storage host on this machine.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    final FirebaseApp app = FirebaseApp.getInstance();
    /** Origin of the storage host; useEmulator points it elsewhere on this machine. */
    String origin = "http://127.0.0.1:9199";

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public void useEmulator(String host, int port) {
        origin = "http://" + host + ":" + port;
    }

    /**
     * Takes gs://bucket/path or a download URL of the form
     * http(s)://host/v0/b/bucket/o/path.
     */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("gs".equals(uri.getScheme())) {
            return new StorageReference(this, uri);
        }
        String path = uri.getPath();
        int o = path == null ? -1 : path.indexOf("/o/");
        if (o < 0 || !path.startsWith("/v0/b/")) {
            throw new IllegalArgumentException("Not a Firebase Storage URL: " + url);
        }
        return new StorageReference(this, new Uri.Builder().scheme("gs")
                .authority(path.substring(6, o)).path(path.substring(o + 3)).build());
    }
}
