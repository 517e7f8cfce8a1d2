package com.obvotec.jmtools.services;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.util.Log;

import com.obvotec.jmtools.model.AppInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

// Observer that collects the cache size of each package and reports progress to the task
class CacheStatsObserver extends IPackageStatsObserver.Stub {
	
	final CleanerService.CleanTask task;
	final List results;
	final int index;
	final CountDownLatch latch;
	
	CacheStatsObserver(CleanerService.CleanTask task, List results, int index, CountDownLatch latch){
		this.task = task;
		this.results = results;
		this.index = index;
		this.latch = latch;
	}
	
	@Override
	public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		
		// Synchronize List access as multiple observers may be
		// accessing the data
		synchronized (results) {

			// A failed lookup can come without stats; it only counts the latch down below.
			if (stats != null) try {
				PackageManager packageManager = task.service.getPackageManager();
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(stats.packageName, PackageManager.GET_META_DATA);
				long cacheSize = 0;

				// Before Android M the internal cache size is counted too; from M on only the
				// external cache is added.
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					cacheSize += stats.cacheSize;
				}
				cacheSize += stats.externalCacheSize;

				// The app's own package is left out of the results and the total, but the latch
				// below is still counted down for it.
				if (!stats.packageName.equals(task.service.getPackageName())) {
					// Record the package's cache, add it to the total and publish the running count.
					results.add(new AppInfo(stats.packageName, packageManager.getApplicationLabel(applicationInfo).toString(), packageManager.getApplicationIcon(stats.packageName), cacheSize));
					task.service.totalSize += cacheSize;
					// The count is incremented while the results lock is held, so each published
					// count is distinct.
					task.publishProgress(++task.count, index);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				Log.d("CleanerService", e.toString());
			}

		}

		// Synchronize counter access as this may be shared across multiple
		// observers
		synchronized (latch){
			// Runs after every callback, even a failed lookup, so a waiter gets exactly one count
			// per observer.
			latch.countDown();
		}
	}
}
