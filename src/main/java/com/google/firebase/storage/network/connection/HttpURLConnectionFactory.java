package com.google.firebase.storage.network.connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens {@link HttpURLConnection} objects for a {@link URL}. */
public interface HttpURLConnectionFactory {
    /** @param url The storage location to address. @return An unused HttpURLConnection. */
    HttpURLConnection createInstance(URL url) throws IOException;
}
