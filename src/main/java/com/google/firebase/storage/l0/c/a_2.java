package com.google.firebase.storage.l0.c;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens {@link HttpURLConnection} objects for a {@link URL}. */
public interface a_2 {
    /** @param url The storage location to address. @return An unused HttpURLConnection. */
    HttpURLConnection a(URL url) throws IOException;
}
