// Stand-in for Firebase Storage's network request base that GetNetworkRequest extends.
package com.google.firebase.storage.network;

import android.net.Uri;

import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.network.connection.HttpURLConnectionFactoryImpl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class NetworkRequest {
    private final Uri gsUri;
    private final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * The app is ignored, so no Authorization header for a signed-in user is sent, unlike Firebase
     * Storage.
     */
    public NetworkRequest(Uri gsUri, FirebaseApp app) {
        this.gsUri = gsUri;
    }

    protected void setCustomHeader(String name, String value) {
        headers.put(name, value);
    }

    /** The HTTP method. */
    protected abstract String getAction();

    /** Query parameters, none by default. */
    protected Map<String, String> getQueryParameters() {
        return null;
    }

    /**
     * Sends the request for the object to origin/v0/b/BUCKET/o/PATH through the app's
     * connection factory (HttpURLConnectionFactoryImpl) and returns the connection with its response
     * ready.
     */
    public HttpURLConnection performRequest(String origin) throws IOException {
        String path = gsUri.getPath() == null ? "" : gsUri.getPath().replaceFirst("^/", "");
        StringBuilder url = new StringBuilder(origin).append("/v0/b/").append(gsUri.getAuthority())
                .append("/o/").append(Uri.encode(path));
        Map<String, String> query = getQueryParameters();
        if (query != null) {
            char sep = '?';
            for (Map.Entry<String, String> e : query.entrySet()) {
                url.append(sep).append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
                sep = '&';
            }
        }
        HttpURLConnection conn = new HttpURLConnectionFactoryImpl().createInstance(new URL(url.toString()));
        conn.setRequestMethod(getAction());
        for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
        conn.connect();
        return conn;
    }
}
