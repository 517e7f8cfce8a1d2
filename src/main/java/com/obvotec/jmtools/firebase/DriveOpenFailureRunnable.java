/*
 * Posted through a Handler one second after a failed unzip of a Server 2 "raw" file; toasts the
 * failure with the title from the parent's state and closes the unzip spinner.
 */
package com.obvotec.jmtools.firebase;

import android.app.ProgressDialog;
import android.widget.Toast;

class DriveOpenFailureRunnable implements Runnable {
    final DriveDownloadSuccessListener parent;
    final ProgressDialog dialog;

    DriveOpenFailureRunnable(DriveDownloadSuccessListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Toast.makeText(parent.state.context, "Proses membuka berkas " + parent.state.title + " Gagal!\nBeritahu Error ini pada Developer.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
