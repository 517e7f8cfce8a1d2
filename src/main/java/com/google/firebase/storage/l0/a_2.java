package com.google.firebase.storage.l0;

import android.net.Uri;

import c.c.f.i_2;

import java.util.Collections;
import java.util.Map;

public class a_2 extends b_2 {

    /** Performs a special Get operation to get Media from Firebase */
    public a_2(Uri gsUri, i_2 context, long offset) {
        super(gsUri, context);
        // Only request a byte range when resuming from an offset
        if (offset != 0) {
            // Open-ended range: offset 1024 sends "bytes=1024-", asking for byte 1024 through the
            // end.
            super.a("Range", "bytes=" + offset + "-");
        }
    }

    @Override
    protected Map<String, String> f() {
        return Collections.singletonMap("alt", "media");
    }

    @Override
    protected String a() {
        return "GET";
    }

}
