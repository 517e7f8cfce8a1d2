/*
 * Runs two background jobs for bound clients: a scan that calls the hidden getPackageSizeInfo for
 * every installed package, and a clean that calls the hidden freeStorageAndNotify once. A client
 * binds, takes the service from CleanerBinder, sets a CleanerListener, then calls startScan or
 * startClean. Each job runs on a fresh thread and hands its outcome to the main thread through
 * post. The scanning and cleaning flags are raised on the calling thread and cleared only inside
 * the posted main-thread runnables, so a job counts as running until its outcome has reached the
 * listener.
 */
package com.obvotec.jmtools.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.obvotec.jmtools.model.AppInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Bound service that sizes every installed app's cache and frees it, both through hidden
 * PackageManager calls made by reflection. Work runs on its own thread; the listener hears
 * everything on the main thread.
 */
public class CleanerService extends Service {

    public interface CleanerListener {
        void onScanStarted(Context context);

        void onScanProgress(Context context, int current, int total);

        void onScanFinished(Context context, List<AppInfo> apps);

        void onScanStopped(Context context);

        void onCleanFinished(Context context, boolean success);
    }

    public class CleanerBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }

    private final CleanerBinder binder = new CleanerBinder();
    private CleanerListener listener;
    /**
     * True from startScan until the scan's outcome is posted; startClean refuses to start while it
     * is set.
     */
    private boolean scanning = false;
    private boolean cleaning = false;
    /**
     * Sum of the cache sizes found by the last scan; CacheStatsObserver adds to it.
     */
    long totalSize = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setListener(CleanerListener listener) {
        this.listener = listener;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isCleaning() {
        return cleaning;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * A scan already running is left alone.
     */
    public void startScan() {
        if (scanning) {
            return;
        }
        scanning = true;
        // Reset before the thread starts, so sizes from an earlier scan never add to this one.
        totalSize = 0;
        new Thread(new CleanTask(this)).start();
    }

    /**
     * Nothing starts while a scan or another clean runs.
     */
    public void startClean() {
        if (scanning || cleaning) {
            return;
        }
        cleaning = true;
        new Thread(new CleanerRemoteCallback(this)).start();
    }

    /**
     * Below API 23 the permission is granted at install.
     */
    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // From API 23 the runtime grant is checked; only WRITE_EXTERNAL_STORAGE is looked at.
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void post(Runnable runnable) {
        // Every call builds a new Handler on the main looper. Runnables still run on the main
        // thread in the order they were queued, so onScanStarted, which is posted first, runs
        // before anything the same scan posts later.
        new Handler(getMainLooper()).post(runnable);
    }

    /**
     * One scan: asks the cache size of every installed package, one CacheStatsObserver each,
     * and waits for all of them before handing over the list.
     */
    class CleanTask implements Runnable {
        final CleanerService service;
        /**
         * Packages counted so far; CacheStatsObserver raises it.
         */
        int count = 0;

        CleanTask(CleanerService service) {
            this.service = service;
        }

        /**
         * current of total, delivered on the main thread.
         */
        void publishProgress(final int current, final int total) {
            service.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onScanProgress(service, current, total);
                    }
                }
            });
        }

        @Override
        public void run() {
            service.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onScanStarted(service);
                    }
                }
            });

            // One list shared by every observer of this scan; it is copied under its own lock
            // before it is handed over.
            final List<AppInfo> apps = new ArrayList<>();
            boolean done;
            try {
                PackageManager pm = service.getPackageManager();
                List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                // Looked up on the runtime class of the PackageManager. Where the hidden method is
                // absent, getMethod throws, the catch below sets done to false, and the listener
                // hears onScanStopped instead of a result.
                Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                // One count per package; only the observers hold the latch, so await returns once
                // they have counted down. With zero packages it returns at once and an empty list
                // is reported as finished.
                CountDownLatch latch = new CountDownLatch(packages.size());
                for (ApplicationInfo pkg : packages) {
                    // Each call only queues a request, and the sizes arrive later in the observer;
                    // packages.size() is passed along as the total.
                    getPackageSizeInfo.invoke(pm, pkg.packageName, new CacheStatsObserver(this, apps, packages.size(), latch));
                }
                latch.await();
                done = true;
            } catch (Exception e) {
                Log.d("CleanerService", e.toString());
                done = false;
            }

            // Copied into a final local so the posted runnable can read it.
            final boolean finished = done;
            service.post(new Runnable() {
                @Override
                public void run() {
                    // Cleared before the listener runs, so a listener may start a new scan from
                    // inside its own callback.
                    scanning = false;
                    if (listener != null) {
                        if (finished) {
                            synchronized (apps) {
                                // The copy is made while holding the list's lock, so the listener
                                // gets a list that later callbacks cannot change.
                                listener.onScanFinished(service, new ArrayList<>(apps));
                            }
                        } else {
                            listener.onScanStopped(service);
                        }
                    }
                }
            });
        }
    }

    /**
     * One clean: asks the system to free all it can through freeStorageAndNotify and reports
     * whether the request went through once the system answers (or after 5 s without an
     * answer), then stops the service.
     */
    class CleanerRemoteCallback implements Runnable {
        final CleanerService service;

        CleanerRemoteCallback(CleanerService service) {
            this.service = service;
        }

        @Override
        public void run() {
            boolean success;
            try {
                PackageManager pm = service.getPackageManager();
                // Same reflective lookup as the scan; if the method is missing, the catch reports
                // onCleanFinished with false.
                Method freeStorageAndNotify = pm.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
                CountDownLatch latch = new CountDownLatch(1);
                // Long.MAX_VALUE as the byte amount asks the system to free as much as it can; the
                // latch goes to CountDownCallback.
                freeStorageAndNotify.invoke(pm, Long.MAX_VALUE, new CountDownCallback(this, latch));
                latch.await(5, TimeUnit.SECONDS);
                success = true;
            } catch (Exception e) {
                Log.d("CleanerService", e.toString());
                success = false;
            }

            final boolean result = success;
            service.post(new Runnable() {
                @Override
                public void run() {
                    cleaning = false;
                    if (result) {
                        // Only a successful clean clears the total from the last scan; a failed
                        // one leaves it for getTotalSize.
                        totalSize = 0;
                    }
                    if (listener != null) {
                        listener.onCleanFinished(service, result);
                    }
                }
            });
            // Runs on this worker thread right after the result is posted. It only posts the stop,
            // so stopSelf runs on the main thread after onCleanFinished.
            new StopServiceTask(service).run();
        }
    }

    /**
     * Posts the service's stopSelf to the main thread; a bound service stays until unbound.
     */
    class StopServiceTask implements Runnable {
        final CleanerService service;

        StopServiceTask(CleanerService service) {
            this.service = service;
        }

        @Override
        public void run() {
            service.post(new StopServiceRunnable(this));
        }
    }
}
