// Stand-in for AndroidX WorkManager's ListenableWorker: a unit of background work with its Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {

    /**
     * Both arguments are dropped here, while WorkManager's worker keeps them for its getters.
     */
    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
    }

    /** Runs the work and reports how it ended. */
    abstract Result startWork();

    public static class Result {
        private static final Result SUCCESS = new Result();

        private Result() {
        }

        public static Result success() {
            return SUCCESS;
        }
    }
}
