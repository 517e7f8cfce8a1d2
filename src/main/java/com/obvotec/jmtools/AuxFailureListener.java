/*
 * Failure callback for the aux Firestore request: it shows a short toast with the code #FSAUX and
 * logs the exception message under the FireStore tag.
 */
package com.obvotec.jmtools;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class AuxFailureListener implements OnFailureListener {
    final GFXCSActivity.AuxDownloadListener owner;

    AuxFailureListener(GFXCSActivity.AuxDownloadListener listener) {
        owner = listener;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Toast.makeText(owner.host, "Terjadi kesalahan Code : #FSAUX  ", Toast.LENGTH_SHORT).show();
        Log.d("FireStore","Error Aux get data Default"+e.getMessage());
    }
}
