// Stand-in for Firebase Instance ID: a token generated on this device.
package com.google.firebase.iid;

import java.util.UUID;

import c.c.a.b.i.r;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final InstanceIdResult result = new InstanceIdResult(UUID.randomUUID().toString());

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public c.c.a.b.i.k<InstanceIdResult> getInstanceId() {
        return r.forResult(result);
    }
}
