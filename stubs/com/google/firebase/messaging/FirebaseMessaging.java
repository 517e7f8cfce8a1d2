// Stand-in for Firebase Cloud Messaging: topic subscriptions kept locally.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

import c.c.a.b.i.r;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public c.c.a.b.i.k<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return r.forResult(null);
    }
}
