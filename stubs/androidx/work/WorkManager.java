// Stand-in for AndroidX WorkManager: the app-wide instance; work runs when enqueued.
package androidx.work;

public final class WorkManager {
    private static final WorkManager INSTANCE = new WorkManager();

    private WorkManager() {
    }

    public static WorkManager getInstance() {
        return INSTANCE;
    }

    /** getInstance */
    public static WorkManager a() {
        return INSTANCE;
    }

    /** beginWith */
    public WorkContinuation a(OneTimeWorkRequest request) {
        return new WorkContinuation(request);
    }
}
