// Stand-in for the framework's hidden android.content.pm.IPackageStatsObserver.Stub as the app calls
// it (a.a.a.c_2): the binder stub's onGetStatsCompleted is handed to a(stats, succeeded).
package a.a.a;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

public abstract class c_2 extends IPackageStatsObserver.Stub {

    public abstract void a(PackageStats stats, boolean succeeded);

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        a(stats, succeeded);
    }
}
