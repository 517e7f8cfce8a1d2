// Stand-in for Firebase Instance ID: a token generated on this device.
package com.google.firebase.iid;

import java.util.UUID;

import c.c.a.b.i.r;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final a_2 result = new a_2(UUID.randomUUID().toString());

    /** getInstance */
    public static FirebaseInstanceId k() {
        return INSTANCE;
    }

    /** getInstanceId */
    public c.c.a.b.i.k<a_2> b() {
        return r.forResult(result);
    }
}
