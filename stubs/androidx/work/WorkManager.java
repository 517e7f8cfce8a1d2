// Stand-in for AndroidX WorkManager: the app-wide instance; work runs when enqueued.
package androidx.work;

public final class WorkManager {
    private static final WorkManager INSTANCE = new WorkManager();

    private WorkManager() {
    }

    public static WorkManager getInstance() {
        return INSTANCE;
    }

    public WorkContinuation beginWith(OneTimeWorkRequest request) {
        return new WorkContinuation(request);
    }
}
