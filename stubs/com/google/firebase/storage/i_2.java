// Stand-in for Firebase Storage's StorageReference (obfuscated form i_2).
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class i_2 {
    final d_2 storage;
    final Uri gsUri;

    i_2(d_2 storage, Uri gsUri) {
        this.storage = storage;
        this.gsUri = gsUri;
    }

    /** getFile */
    public c_2 a(File destination) {
        return new c_2(this, destination);
    }
}
