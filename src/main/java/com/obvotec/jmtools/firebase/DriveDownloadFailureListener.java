/*
 * Handles a failed Server 2 (Google Drive) download: shows a failure toast, closes the shared
 * download dialog held by the ServerOneFailureListener state, and logs the exception.
 */
package com.obvotec.jmtools.firebase;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class DriveDownloadFailureListener implements OnFailureListener {
    final ServerOneFailureListener state;

    DriveDownloadFailureListener(ServerOneFailureListener state) {
        this.state = state;
    }

    @Override
    public void onFailure(Exception throwable) {
        Toast.makeText(state.context, "Mengunduh data dari Server 2 Gagal!\nBeritahu Error ini pada Developer.", Toast.LENGTH_LONG).show();
        state.dialog.dismiss();
        Log.e("googleDrive ", "local tem file not created " + throwable.toString());
    }
}
