package com.obvotec.jmtools.firebase;

import android.util.Log;

/**
 * Completion callback for the fetch started in checkForceUpdate. A failed fetch is only logged.
 */
class RemoteConfigFetchListener implements c.c.a.b.i.e_2<Void> {
    final com.google.firebase.remoteconfig.f_2 config;

    RemoteConfigFetchListener(ForceUpdateChecker checker, com.google.firebase.remoteconfig.f_2 config) {
        this.config = config;
    }

    @Override
    public void a(c.c.a.b.i.k<Void> task) {
        if (task.e()) {
            Log.d(ForceUpdateChecker.TAG, "remote config is fetched.");
            config.a();
        } else {
            Log.d(ForceUpdateChecker.TAG, "fetch failed:" + task.a());
        }
    }
}
