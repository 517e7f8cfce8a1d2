// Stand-in for the framework's hidden android.content.pm.IPackageDataObserver.Stub as the app calls
// it (a.a.a.a_2): the binder stub's onRemoveCompleted is handed to a(packageName, succeeded).
package a.a.a;

import android.content.pm.IPackageDataObserver;

public abstract class a_2 extends IPackageDataObserver.Stub {

    public abstract void a(String packageName, boolean succeeded);

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        a(packageName, succeeded);
    }
}
