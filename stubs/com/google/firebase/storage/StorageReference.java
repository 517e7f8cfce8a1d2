// Stand-in for Firebase Storage's StorageReference.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {
    final FirebaseStorage storage;
    final Uri gsUri;

    StorageReference(FirebaseStorage storage, Uri gsUri) {
        this.storage = storage;
        this.gsUri = gsUri;
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(this, destination);
    }
}
