// Stand-in for Firebase Storage's network request base (obfuscated form l0.b_2) that l0.a_2 extends.
package com.google.firebase.storage.l0;

import android.net.Uri;

import c.c.f.i_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class b_2 {
    private final Uri gsUri;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public b_2(Uri gsUri, i_2 app) {
        this.gsUri = gsUri;
    }

    /** Sets a request header. */
    protected void a(String name, String value) {
        headers.put(name, value);
    }

    /** The HTTP method. */
    protected abstract String a();

    /** Query parameters, none by default. */
    protected Map<String, String> f() {
        return null;
    }

    /**
     * Sends the request for the object to origin/v0/b/BUCKET/o/PATH through the first commit's
     * connection factory (l0.c.b_2) and returns the connection with its response ready.
     */
    public HttpURLConnection performRequest(String origin) throws IOException {
        String path = gsUri.getPath() == null ? "" : gsUri.getPath().replaceFirst("^/", "");
        StringBuilder url = new StringBuilder(origin).append("/v0/b/").append(gsUri.getAuthority())
                .append("/o/").append(Uri.encode(path));
        Map<String, String> query = f();
        if (query != null) {
            char sep = '?';
            for (Map.Entry<String, String> e : query.entrySet()) {
                url.append(sep).append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
                sep = '&';
            }
        }
        HttpURLConnection conn = new com.google.firebase.storage.l0.c.b_2().a(new URL(url.toString()));
        conn.setRequestMethod(a());
        for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
        conn.connect();
        return conn;
    }
}
