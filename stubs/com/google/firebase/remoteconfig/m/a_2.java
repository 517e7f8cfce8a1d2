// Stand-in for Firebase Remote Config's settings Builder (obfuscated form m.a_2).
package com.google.firebase.remoteconfig.m;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class a_2 {
    private long minimumFetchIntervalSeconds = 43200L;

    /** setMinimumFetchIntervalInSeconds */
    public a_2 a(long seconds) {
        minimumFetchIntervalSeconds = seconds;
        return this;
    }

    /** build */
    public FirebaseRemoteConfigSettings a() {
        return new FirebaseRemoteConfigSettings(minimumFetchIntervalSeconds);
    }
}
