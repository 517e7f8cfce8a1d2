package cache.cleaner.observer;

/**
 * Package-data observer handed to the hidden freeStorageAndNotify; the framework's answer
 * reaches onCleanCompleted.
 */
public abstract class CleanObserver extends a.a.a.a_2 {

    public abstract void onCleanCompleted(String packageName, boolean succeeded);

    @Override
    public void a(String packageName, boolean succeeded) {
        onCleanCompleted(packageName, succeeded);
    }
}
