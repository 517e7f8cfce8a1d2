/*
 * Posted one second after a Server 1 "raw" unzip fails; shows a failure toast with the parent
 * listener's context and title, then closes the unzip spinner.
 */
package com.obvotec.jmtools.firebase;

import android.app.ProgressDialog;
import android.widget.Toast;

class StorageOpenFailureRunnable implements Runnable {
    final StorageDownloadSuccessListener parent;
    final ProgressDialog dialog;

    StorageOpenFailureRunnable(StorageDownloadSuccessListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Toast.makeText(parent.context, "Proses membuka berkas " + parent.title + " Gagal!\nBeritahu Error ini pada Developer.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
