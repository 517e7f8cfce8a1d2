package com.google.firebase.storage.l0.c;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A {@link a_2} used to open {@link HttpURLConnection} objects using a Plain openConnection to a URL.
 */
public class b_2 implements a_2 {

    @Override
    public HttpURLConnection a(URL url) throws IOException {
        // The cast holds only for http and https URLs; openConnection does not connect yet.
        return (HttpURLConnection) url.openConnection();
    }
}
