// Stand-in for Firebase Instance ID: a token generated on this device.
package com.google.firebase.iid;

import java.util.UUID;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final a_2 result = new a_2(UUID.randomUUID().toString());

    /** getInstance */
    public static FirebaseInstanceId k() {
        return INSTANCE;
    }

    /** getInstanceId */
    public Task<a_2> b() {
        return Tasks.forResult(result);
    }
}
