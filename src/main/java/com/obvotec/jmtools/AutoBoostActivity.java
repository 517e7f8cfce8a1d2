/*
 * Shows a boost screen for the app package passed in the "boostedApp" extra, after applying stored
 * graphics settings and recording that app through BoostHelper. Pressing start hides the prompt
 * and starts BoostThread, which kills the background processes of apps that are not excluded. It
 * also starts AutoBoostTask, which polls the thread's stop flag every two seconds and then posts
 * AutoBoostUpdater to the UI thread. The stop flag is shared state: the back button sets it to ask
 * the worker to quit, and the worker sets it itself when it finishes, which is what the waiting
 * task watches. The switch shows and writes BoostHelper's keep-boost setting.
 */
package com.obvotec.jmtools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.util.AppUtils;
import com.obvotec.jmtools.util.BoostHelper;

import java.util.List;

public class AutoBoostActivity extends AppCompatActivity {
    String boostedApp;
    /**
     * Null until startBoosting runs, and AutoBoostTask dereferences it, so the task may start only
     * after this field is assigned.
     */
    AutoBoostActivity.BoostThread boostThread;

    int usageStatsCount;

    TextView nbrAppsClearedView;
    TextView freeRamPercentView;
    TextView appNameView;
    SwitchCompat autoBoostSwitch;

    RelativeLayout messageBoostView;
    RelativeLayout boostingView;
    LinearLayout boostedView;
    Context context;

    @Override
    public void onBackPressed() {
        // Only asks the worker to stop, then finishes at once without waiting for the thread to
        // end.
        if (boostThread != null && boostThread.isAlive()) {
            boostThread.requestStop();
        }
        finish();
    }

    private void setStableLayoutFlag(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStableLayoutFlag(this);
        setContentView(R.layout.auto_boost);

        //get data
        boostedApp = getIntent().getStringExtra("boostedApp");

        GameConfigManager gameConfigManager = new GameConfigManager(this);

        // AntiResetGFX decides whether any graphics change is made; a CheckedAntiReset of 0
        // selects applyGraphicsSettings, and any other value selects the instant variant.
        if(gameConfigManager.getBoolean("AntiResetGFX", false)){
            if(gameConfigManager.getInt("CheckedAntiReset", 0) == 0){
                gameConfigManager.applyGraphicsSettings(this);
            }else{
                gameConfigManager.applyInstantGraphicsSettings(this);
            }
        }

        BoostHelper.setLastFgApp(boostedApp, this);

        //find
        messageBoostView = (RelativeLayout) findViewById(R.id.messageBoostView);
        boostingView = (RelativeLayout) findViewById(R.id.boostingView);
        boostedView = (LinearLayout) findViewById(R.id.boostedView);

        autoBoostSwitch = (SwitchCompat) findViewById(R.id.mSwitch);

        nbrAppsClearedView = (TextView) findViewById(R.id.nbrAppsCleared);
        freeRamPercentView = (TextView) findViewById(R.id.freeRamPercent);
        appNameView = (TextView) findViewById(R.id.appName);

        // Constructed before the static AppUtils calls below; the instance itself is not kept.
        new AppUtils(this);

        ImageView gameIcon = findViewById(R.id.gameIcon);
        gameIcon.setImageDrawable(AppUtils.loadIcon(boostedApp, this));

        ImageView boostedGameIcon = findViewById(R.id.boostedGameIcon);
        boostedGameIcon.setImageDrawable(AppUtils.loadIcon(boostedApp, this));

        appNameView.setText(AppUtils.getLabel(boostedApp, this));

        context = this;

        // The stored value is set before the listener is attached, so this first setChecked does
        // not write the preference back.
        autoBoostSwitch.setChecked(BoostHelper.isKeepBoost(this));

        autoBoostSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BoostHelper.setKeepBoost(isChecked, context);
            }
        });
    }

    class BoostThread extends java.lang.Thread {
        Context context;
        /**
         * Volatile so that a write from the UI thread or from the worker itself is seen by the
         * polling AutoBoostTask thread.
         */
        private volatile boolean stopRequested = false;

        public BoostThread(Context context) {
            this.context = context;
        }

        public boolean isStopRequested() {
            return stopRequested;
        }

        public void requestStop() {
            this.stopRequested = true;
        }

        @Override
        public void run() {
            super.run();
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //API 21 or greater
                UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                // Asks for daily buckets from epoch time 0 until now, so every app with any
                // recorded usage is listed; the list is empty when usage access has not been
                // granted.
                List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis());
                usageStatsCount = stats == null ? 0 : stats.size();

                if (stats != null && stats.size() > 0) {
                    // kill the background processes of every recently used app that isn't excluded
                    for (UsageStats cleaningStats : stats) {
                        // Packages that isOnlyRestrictedApp reports are skipped, and a failure to
                        // kill one package is swallowed so the loop continues with the rest.
                        if (!AppUtils.isOnlyRestrictedApp(cleaningStats.getPackageName()) && am != null) {
                            try {
                                am.killBackgroundProcesses(cleaningStats.getPackageName());
                                Log.d("adapter_autoBoost", "Killed app : " + cleaningStats.getPackageName());
                            }
                            catch (Exception e) {
                            }
                        }
                    }
                }
            } else {

                // In the pre-Lollipop branch, this early exit is checked once, before the process
                // list is read.
                if (stopRequested) {
                    return;
                }

                ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

                List<ActivityManager.RunningAppProcessInfo> packages = manager.getRunningAppProcesses();
                for (int i = 0; i < packages.size(); i++) {

                    if (!AppUtils.isOnlyRestrictedApp(packages.get(i).processName)) {

                        manager.killBackgroundProcesses(packages.get(i).processName);
                    }
                }
            }
            // Marks completion; the same flag that a stop request sets is the one AutoBoostTask
            // waits on.
            this.stopRequested = true;
        }
    }

    /**
     * Turns boosting off, then leaves through onBackPressed so that a running worker also gets a
     * stop request.
     */
    public void cancelBoosting(View view) {
        BoostHelper.setBoostEnabled(false, context);
        onBackPressed();
    }

    public void startPlaying(View view) {
        onBackPressed();
    }

    public double getUsedMemoryPercent() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // The double cast avoids long division; for example, availMem 1.5 GB of totalMem 6 GB
        // gives 25 percent free, so 75.0 is returned.
        return 100.0 - (mi.availMem / (double) mi.totalMem * 100.0);
    }

    /**
     * Order matters here: the views switch first, and boostThread is assigned before the watcher
     * starts, because AutoBoostTask reads that field.
     */
    public void startBoosting(View view) {
        BoostHelper.setBoostEnabled(true, context);
        messageBoostView.setVisibility(View.GONE);
        boostingView.setVisibility(View.VISIBLE);

        boostThread = new AutoBoostActivity.BoostThread(this);
        boostThread.start();
        waitForBoostThread();
    }

    private void waitForBoostThread() {
        new Thread(new AutoBoostTask()).start();
    }

    /**
     * Waits for the boost thread, then posts AutoBoostUpdater, which reads the activity from here.
     */
    class AutoBoostTask implements Runnable {
        final AutoBoostActivity host = AutoBoostActivity.this;

        @Override
        public void run() {
            int i = 0;
            // Exits only once the worker is done and at least two two-second sleeps have passed; a
            // boost finishing in 1 s ends the wait after about 4 s, and one taking 5 s ends it
            // after about 6 s. An interrupted sleep does not increment i, so the wait simply
            // continues.
            while (!(boostThread.isStopRequested() & i >= 2)) { //wait as long as we aren't done
                try {
                    Thread.sleep(2000);
                    i++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.d("checkThreads", "Threads r Done");
            // Calls the outer activity's runOnUiThread and hands this task to AutoBoostUpdater so
            // it can reach host.
            runOnUiThread(new AutoBoostUpdater(this));

        }
    }
}
