// Stand-in for Firebase Storage's StorageTask: a Task with progress listeners.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class StorageTask extends Task<FileDownloadTask.TaskSnapshot> {
    private final List<OnProgressListener<? super FileDownloadTask.TaskSnapshot>> progressListeners = new ArrayList<>();

    public StorageTask addOnProgressListener(OnProgressListener<? super FileDownloadTask.TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    /** Reports progress to the listeners on the main thread. */
    void progress(FileDownloadTask.TaskSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnProgressListener<? super FileDownloadTask.TaskSnapshot> l : progressListeners) l.onProgress(snapshot);
        });
    }
}
