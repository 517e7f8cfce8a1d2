/*
 * Completion handler for the Task that ForceUpdateChecker obtains from its config object: on
 * success it logs and calls a() on that same object; on failure it only logs the exception.
 */
package com.obvotec.jmtools.firebase;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    final com.google.firebase.remoteconfig.f_2 config;

    RemoteConfigFetchListener(ForceUpdateChecker checker, com.google.firebase.remoteconfig.f_2 config) {
        this.config = config;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d(ForceUpdateChecker.TAG, "remote config is fetched.");
            config.a();
        } else {
            Log.d(ForceUpdateChecker.TAG, "fetch failed:" + task.getException());
        }
    }
}
