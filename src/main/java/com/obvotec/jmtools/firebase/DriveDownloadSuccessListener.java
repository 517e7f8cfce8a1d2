/*
 * Runs after the Server 2 download task succeeds and mirrors StorageDownloadSuccessListener,
 * reading file, title, type and directory from the ServerOneFailureListener that started the
 * fallback. A readable file counts as done; a "raw" file is then unzipped into directory on a new
 * thread while a second spinner dialog shows, and the original download dialog closes at once.
 */
package com.obvotec.jmtools.firebase;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.obvotec.jmtools.util.BoostHelper;

class DriveDownloadSuccessListener implements OnSuccessListener<Void> {
    final ServerOneFailureListener state;

    DriveDownloadSuccessListener(ServerOneFailureListener state) {
        this.state = state;
    }

    @Override
    public void onSuccess(Void result) {
        // Success of the task is not enough: the file must also be readable, otherwise the else
        // branch reports a Server 2 failure.
        if (state.file.canRead()) {
            Toast.makeText(state.context, "Mengunduh " + state.title + " Selesai", Toast.LENGTH_SHORT).show();
            if (state.fileType.contentEquals("raw")) {
                final ProgressDialog p = new ProgressDialog(state.context);
                p.setTitle(state.title);
                p.setMessage("\nProses membuka berkas silahkan tunggu!\n\n\nInformasi :\nMenutup aplikasi untuk membatalkan, minimize aplikasi untuk menjeda.");
                p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                p.setIndeterminate(false);
                p.setCancelable(false);
                p.setProgress(0);
                p.show();

                // Unzip runs off the main thread so the spinner shows; the spinner closes one
                // second after it ends.
                final Handler handler = new Handler();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (BoostHelper.unzip(state.file.getPath(), state.directory)) {
                            handler.postDelayed(new DriveOpenSuccessRunnable(DriveDownloadSuccessListener.this, p), 1000);
                        } else
                            handler.postDelayed(new DriveOpenFailureRunnable(DriveDownloadSuccessListener.this, p), 1000);
                    }
                }).start();
            }
            // Closed for every file type, even while the unzip spinner is still showing.
            state.dialog.dismiss();
        } else {
            Toast.makeText(state.context, "Mengunduh data dari Server 2 Gagal!\nBeritahu Error ini pada Developer.", Toast.LENGTH_LONG).show();
            state.dialog.dismiss();
        }
    }
}
