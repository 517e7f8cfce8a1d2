// Stand-in for AndroidX WorkManager's WorkContinuation: enqueuing runs the request's worker.
package androidx.work;

import android.app.ActivityThread;
import android.content.Context;
import android.util.Log;

public final class WorkContinuation {
    private final OneTimeWorkRequest request;

    WorkContinuation(OneTimeWorkRequest request) {
        this.request = request;
    }

    /**
     * Creates the worker through its (Context, WorkerParameters) constructor with the
     * application context and runs it at once.
     */
    public void enqueue() {
        try {
            ListenableWorker worker = request.workerClass
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(ActivityThread.currentApplication(), new WorkerParameters());
            // This stub runs the work on the calling thread before enqueue returns, unlike
            // WorkManager, which runs it later on a background thread.
            worker.startWork();
        } catch (ReflectiveOperationException e) {
            Log.e("WorkManager", "Could not run " + request.workerClass.getName(), e);
        }
    }
}
