// Stand-in for AndroidX WorkManager's WorkerParameters: handed by WorkManager to each worker it creates.
package androidx.work;

public final class WorkerParameters {
    WorkerParameters() {
    }
}
