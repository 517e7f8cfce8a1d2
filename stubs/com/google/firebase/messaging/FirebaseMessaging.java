// Stand-in for Firebase Cloud Messaging: topic subscriptions kept locally.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        // Completes at once without contacting any server, unlike Firebase.
        return Tasks.forResult(null);
    }
}
