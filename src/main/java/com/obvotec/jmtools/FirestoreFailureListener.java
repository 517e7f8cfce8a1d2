/*
 * Reports a failed Firestore read of the aux data: shows a short toast with code #FSAUX and logs
 * the exception message under the FireStore tag.
 */
package com.obvotec.jmtools;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

//Failure listener
class FirestoreFailureListener implements OnFailureListener {
    final GFXBActivity.AuxDataFetcher activity;
    FirestoreFailureListener(GFXBActivity.AuxDataFetcher owner){
        this.activity = owner;
    }
    @Override
    public void onFailure(Exception exception) {
        Toast.makeText(activity.activity,"Terjadi kesalahan Code : #FSAUX  ",Toast.LENGTH_SHORT).show();
        Log.d("FireStore", "Error Aux get data Default" + exception.getMessage());
    }
}
