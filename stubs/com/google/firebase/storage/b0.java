// Stand-in for Firebase Storage's StorageTask (obfuscated form b0): a Task with progress listeners.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class b0 extends Task<c_2.a_2> {
    private final List<g_2<? super c_2.a_2>> progressListeners = new ArrayList<>();

    /** addOnSuccessListener */
    public b0 a_9(OnSuccessListener<? super c_2.a_2> listener) {
        super.addOnSuccessListener(listener);
        return this;
    }

    /** addOnProgressListener */
    public b0 a(g_2<? super c_2.a_2> listener) {
        progressListeners.add(listener);
        return this;
    }

    /** addOnFailureListener */
    public b0 a_8(OnFailureListener listener) {
        super.addOnFailureListener(listener);
        return this;
    }

    /** Reports progress to the listeners on the main thread. */
    void progress(c_2.a_2 snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (g_2<? super c_2.a_2> l : progressListeners) l.a(snapshot);
        });
    }
}
