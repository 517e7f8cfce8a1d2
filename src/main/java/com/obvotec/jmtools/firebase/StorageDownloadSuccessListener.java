/*
 * Finishes a successful Server 1 download. It checks that the local file is readable, toasts
 * completion and, for "raw" files, unzips into directory on a worker thread under a separate
 * spinner dialog; the result toast comes from StorageOpenSuccessRunnable or
 * StorageOpenFailureRunnable, posted back one second later. The download dialog is closed in every
 * branch.
 */
package com.obvotec.jmtools.firebase;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.obvotec.jmtools.util.BoostHelper;

import java.io.File;

final class StorageDownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    final File file;
    final Context context;
    final String title;
    final String fileType;
    final String directory;
    final ProgressDialog dialog;

    StorageDownloadSuccessListener(File file, Context context, String title, String fileType, String directory, ProgressDialog dialog) {
        this.file = file;
        this.context = context;
        this.title = title;
        this.fileType = fileType;
        this.directory = directory;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot pTaskSnapshot) {
        Log.e("firebase ", "local tem file created  created " + file.toString());
        // A finished task with an unreadable file is still reported as a Server 1 failure.
        if (file.canRead()) {
            Toast.makeText(context, "Mengunduh " + title + " Selesai", Toast.LENGTH_SHORT).show();
            if (fileType.contentEquals("raw")) {
                // A new dialog is needed because the download dialog is dismissed just below while
                // the unzip keeps running.
                final ProgressDialog p = new ProgressDialog(context);
                p.setTitle(title);
                p.setMessage("\nProses membuka berkas silahkan tunggu!\n\n\nInformasi :\nMenutup aplikasi untuk membatalkan, minimize aplikasi untuk menjeda.");
                p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                p.setIndeterminate(false);
                p.setCancelable(false);
                p.setProgress(0);
                p.show();

                // Unzip runs off the main thread so the spinner shows; the spinner closes one
                // second after it ends.
                final Handler handler = new Handler();
                // The Handler belongs to the thread running onSuccess, so the runnables' toasts
                // and dismiss run there, not on the unzip thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Both runnables get this listener so they can read context and title for
                        // their toasts.
                        if (BoostHelper.unzip(file.getPath(), directory)) {
                            handler.postDelayed(new StorageOpenSuccessRunnable(StorageDownloadSuccessListener.this, p), 1000);
                        } else
                            handler.postDelayed(new StorageOpenFailureRunnable(StorageDownloadSuccessListener.this, p), 1000);
                    }
                }).start();
            }
            dialog.dismiss();
        } else {
            Toast.makeText(context, "Mengunduh data dari Server 1 Gagal!\nBeritahu Error ini pada Developer.", Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }
}
