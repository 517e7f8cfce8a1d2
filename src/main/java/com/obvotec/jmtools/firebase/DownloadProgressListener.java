package com.obvotec.jmtools.firebase;

import android.app.ProgressDialog;

final class DownloadProgressListener implements com.google.firebase.storage.g_2<com.google.firebase.storage.c_2.a_2> {
    final ProgressDialog dialog;

    DownloadProgressListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(com.google.firebase.storage.c_2.a_2 taskSnapshot) {
        // Example: b()=256 and c()=1024 give 25.0, shown as 25. If c() is 0, the int cast yields 0
        // or Integer.MAX_VALUE.
        double progress = (100.0 * (double) taskSnapshot.b()) / (double) taskSnapshot.c();

        //displaying percentage in progress dialog
        dialog.setProgress(((int) progress));
    }
}
