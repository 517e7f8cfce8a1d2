/*
 * Adapts the binder stub to a single abstract callback: subclasses implement only
 * onCleanCompleted, and every onRemoveCompleted call is forwarded to it with the same arguments.
 */
package cache.cleaner.observer;

import android.content.pm.IPackageDataObserver;

/**
 * Package-data observer handed to the hidden freeStorageAndNotify; the framework's answer
 * reaches onCleanCompleted.
 */
public abstract class CleanObserver extends IPackageDataObserver.Stub {

    public abstract void onCleanCompleted(String packageName, boolean succeeded);

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        onCleanCompleted(packageName, succeeded);
    }
}
