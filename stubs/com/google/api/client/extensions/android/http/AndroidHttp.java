// Stand-in for google-api-client-android's AndroidHttp: the served google-http-client's NetHttpTransport.
package com.google.api.client.extensions.android.http;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;

public class AndroidHttp {
    public static HttpTransport newCompatibleTransport() {
        return new NetHttpTransport();
    }
}
