// Stand-in for Firebase Storage's FirebaseStorage (obfuscated form d_2): downloads from a storage host on this machine.
package com.google.firebase.storage;

import android.net.Uri;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    final c.c.f.i_2 app = c.c.f.i_2.getInstance();
    /** Origin of the storage host; useEmulator points it elsewhere on this machine. */
    String origin = "http://127.0.0.1:9199";

    /** getInstance */
    public static d_2 e() {
        return INSTANCE;
    }

    public void useEmulator(String host, int port) {
        origin = "http://" + host + ":" + port;
    }

    /**
     * getReferenceFromUrl: takes gs://bucket/path or a download URL of the form
     * http(s)://host/v0/b/bucket/o/path.
     */
    public i_2 a(String url) {
        Uri uri = Uri.parse(url);
        if ("gs".equals(uri.getScheme())) {
            return new i_2(this, uri);
        }
        String path = uri.getPath();
        int o = path == null ? -1 : path.indexOf("/o/");
        if (o < 0 || !path.startsWith("/v0/b/")) {
            throw new IllegalArgumentException("Not a Firebase Storage URL: " + url);
        }
        return new i_2(this, new Uri.Builder().scheme("gs")
                .authority(path.substring(6, o)).path(path.substring(o + 3)).build());
    }
}
