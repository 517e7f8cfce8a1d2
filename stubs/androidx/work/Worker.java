// Stand-in for AndroidX WorkManager's Worker: work done by doWork.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    @Override
    Result startWork() {
        return doWork();
    }
}
