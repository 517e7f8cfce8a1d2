/*
 * Builds a plain GET for an object's content. The base request is set up from the URI and app
 * first, an optional Range header then resumes a partial download, and alt=media is the only query
 * parameter.
 */
package com.google.firebase.storage.network;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.Map;

public class GetNetworkRequest extends NetworkRequest {

    /** Performs a special Get operation to get Media from Firebase */
    public GetNetworkRequest(Uri gsUri, FirebaseApp context, long offset) {
        super(gsUri, context);
        // Only request a byte range when resuming from an offset
        if (offset != 0) {
            // Open-ended range: offset 1024 sends "bytes=1024-", asking for byte 1024 through the
            // end.
            super.setCustomHeader("Range", "bytes=" + offset + "-");
        }
    }

    @Override
    protected Map<String, String> getQueryParameters() {
        return Collections.singletonMap("alt", "media");
    }

    @Override
    protected String getAction() {
        return "GET";
    }

}
