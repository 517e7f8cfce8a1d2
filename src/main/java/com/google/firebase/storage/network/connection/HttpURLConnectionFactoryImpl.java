/*
 * Default factory with no configuration of its own: each call opens a fresh connection object from
 * the URL and leaves timeouts, headers and connecting to the caller.
 */
package com.google.firebase.storage.network.connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A {@link HttpURLConnectionFactory} used to open {@link HttpURLConnection} objects using a Plain openConnection to a URL.
 */
public class HttpURLConnectionFactoryImpl implements HttpURLConnectionFactory {

    @Override
    public HttpURLConnection createInstance(URL url) throws IOException {
        // The cast holds only for http and https URLs; openConnection does not connect yet.
        return (HttpURLConnection) url.openConnection();
    }
}
