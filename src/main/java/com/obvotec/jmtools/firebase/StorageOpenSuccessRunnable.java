/*
 * Posted one second after a Server 1 "raw" file unzips; toasts completion with the parent's title
 * and closes the unzip spinner.
 */
package com.obvotec.jmtools.firebase;

import android.app.ProgressDialog;
import android.widget.Toast;

class StorageOpenSuccessRunnable implements Runnable {
    final StorageDownloadSuccessListener parent;
    final ProgressDialog dialog;

    StorageOpenSuccessRunnable(StorageDownloadSuccessListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Toast.makeText(parent.context, "Proses membuka berkas " + parent.title + " Selesai", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
