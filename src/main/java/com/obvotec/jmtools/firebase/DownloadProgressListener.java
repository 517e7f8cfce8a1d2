package com.obvotec.jmtools.firebase;

import android.app.ProgressDialog;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

final class DownloadProgressListener implements OnProgressListener<FileDownloadTask.TaskSnapshot> {
    final ProgressDialog dialog;

    DownloadProgressListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
        // Example: getBytesTransferred()=256 and getTotalByteCount()=1024 give 25.0, shown as 25.
        // If getTotalByteCount() is 0, the int cast yields 0 or Integer.MAX_VALUE.
        double progress = (100.0 * (double) taskSnapshot.getBytesTransferred()) / (double) taskSnapshot.getTotalByteCount();

        //displaying percentage in progress dialog
        dialog.setProgress(((int) progress));
    }
}
