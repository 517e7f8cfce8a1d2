/*
 * Logs a failed task's message at debug level under the FireStore tag; the constructor ignores its
 * manager argument.
 */
package com.obvotec.jmtools.model;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class FailureLogger implements OnFailureListener {
    FailureLogger(GameConfigManager manager){
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("FireStore", "Error OpGpu get data Default" + e.getMessage() );
    }
}
