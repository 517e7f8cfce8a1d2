/*
 * Handles a failed Firebase Storage download and holds the state the Server 2 retry needs; the
 * Drive listeners read dialog, title, context, file, fileType and directory from it. An error
 * message containing the HTTP result code phrase triggers a Drive download of fileId into the same
 * file, reusing and retitling the open dialog; any other error ends the flow with a toast and a
 * closed dialog.
 */
package com.obvotec.jmtools.firebase;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;

final class ServerOneFailureListener implements OnFailureListener {
    final ProgressDialog dialog;
    final String title;
    final Context context;
    final File file;
    final String fileId;
    final String fileType;
    final String directory;

    ServerOneFailureListener(ProgressDialog dialog, String title, Context context, File file, String fileId, String fileType, String directory) {
        this.dialog = dialog;
        this.title = title;
        this.context = context;
        this.file = file;
        this.fileId = fileId;
        this.fileType = fileType;
        this.directory = directory;
    }

    @Override
    public void onFailure(Exception throwable) {
        if (throwable.getMessage().contains("please check the HTTP result code")) {
            dialog.setTitle(title + " - Server 2");
            Toast.makeText(context, "Server 1 sedang Maintanance,\nMencoba Connect ke Server 2.\nSilahkan tunggu...", Toast.LENGTH_LONG).show();
            // The dialog stays open here; one of the two Drive listeners closes it.
            FileDownloader.downloadFromDrive(file, fileId, dialog)
                    .addOnSuccessListener(new DriveDownloadSuccessListener(ServerOneFailureListener.this))
                    .addOnFailureListener(new DriveDownloadFailureListener(ServerOneFailureListener.this));
        } else {
            Toast.makeText(context, "Mengunduh data dari Server 1 Gagal!\nBeritahu Error ini pada Developer.", Toast.LENGTH_LONG).show();
            dialog.dismiss();
            Log.e("firebase ", "local tem file not created " + throwable.toString());
        }
    }
}
