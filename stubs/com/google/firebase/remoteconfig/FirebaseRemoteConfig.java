// Stand-in for Firebase Remote Config: the real-named form of f_2.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig extends f_2 {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> fetch(long minimumFetchIntervalSeconds) {
        // Always fails here, as f_2 never reaches a server.
        return a(minimumFetchIntervalSeconds);
    }

    public boolean getBoolean(String key) {
        return a(key);
    }
}
