// Stand-in for Firebase Remote Config's settings; its Builder is one type with m.a_2.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalSeconds;

    public FirebaseRemoteConfigSettings(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    public static class Builder extends com.google.firebase.remoteconfig.m.a_2 {
        public FirebaseRemoteConfigSettings build() {
            return a();
        }
    }
}
