/*
 * Posted one second after a Server 2 "raw" file unzips; toasts completion with the title from the
 * parent's state and closes the spinner shown during unzip.
 */
package com.obvotec.jmtools.firebase;

import android.app.ProgressDialog;
import android.widget.Toast;

class DriveOpenSuccessRunnable implements Runnable {
    final DriveDownloadSuccessListener parent;
    final ProgressDialog dialog;

    DriveOpenSuccessRunnable(DriveDownloadSuccessListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Toast.makeText(parent.state.context, "Proses membuka berkas " + parent.state.title + " Selesai", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
