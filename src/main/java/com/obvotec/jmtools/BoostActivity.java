/*
 * Shows a boost screen in which icon views circle while one background thread feeds them app icons
 * and another kills the background processes of other apps. onCreate starts the icon thread, then
 * a poller, then the kill thread. The poller reads the volatile stop flags of both threads every
 * two seconds and, once both are set and enough time has passed, posts the result to the UI
 * thread. The kill thread replaces the icon thread whenever it finishes early, so the poller
 * always reads the current thread from the shared field. onPause sets both flags, which also lets
 * the poller finish.
 */
package com.obvotec.jmtools;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.obvotec.jmtools.animation.OrbitAnimationClockwise;
import com.obvotec.jmtools.animation.OrbitAnimationForward;
import com.obvotec.jmtools.animation.OrbitAnimationReverse;
import com.obvotec.jmtools.model.IconItem;
import com.obvotec.jmtools.util.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BoostActivity extends AppCompatActivity {
    /**
     * Read by the poller on each pass; its stop flag turns true when its run ends or when onPause
     * asks it to stop.
     */
    KillAppsThread killAppsThread;
    /**
     * KillAppsThread replaces this with a new instance whenever the current one has finished, so
     * code must read the field again rather than keep an old reference.
     */
    AnimateIconsThread animateIconsThread;
    ImageView animatedIcon1, animatedIcon2, animatedIcon3, animatedIcon4, animatedIcon5, animatedIcon6, animatedIcon7, animatedIcon8, animatedIcon9, animatedIcon10, animatedIcon11, animatedIcon12, animatedIcon13, animatedIcon14;
    TextView appNameText, boostStatusText;
    RelativeLayout animatedIconsContainer, boostedContainer;
    ImageView boostedIcon;
    CircleImageView appIconView;
    LottieAnimationView rocketAnimation, waveAnimation;
    Animation moveUpAnimation;
    String appName;
    Button normalStartButton, gfxStartButton;
    /**
     * True only during the two seconds after a first back press.
     */
    boolean backPressedOnce = false;
    String userEmailId, packageName = null;

    /**
     * Returns a whole number from min to max, both included. Math.random gives a value in [0, 1);
     * multiplied by the range and truncated, it gives 0 to range minus 1. For min 1 and max 14 the
     * range is 14, so the result runs from 1 to 14.
     */
    public static int randomInRange(int min, int max) {
        double random = Math.random();
        double range = max - min + 1;
        return min + (int) (random * range);
    }

    // Polls both worker threads every 2 seconds and shows the result once both are done.
    private void waitForWorkers() {
        // A plain thread keeps the two-second sleeps off the UI thread.
        new Thread(new BoostAnimationHost()).start();
    }

    /**
     * The poller started by waitForWorkers. BoostAnimationRunnable reads the activity from here.
     */
    class BoostAnimationHost implements Runnable {
        final BoostActivity host = BoostActivity.this;

        public void run() {
            // Counts completed two-second sleeps. The result needs at least four, so it appears no
            // sooner than about eight seconds after start, even if both workers end at once.
            int time = 0;
            while (true) {
                // The field is read again on each pass, so a thread restarted by KillAppsThread is
                // the one checked.
                if (animateIconsThread.isStopRequested())
                    Log.d("checkThreads", "Animate Icons is  Done");
                if (killAppsThread.isStopRequested())
                    Log.d("checkThreads", "Boosting is Done");
                if (animateIconsThread.isStopRequested() && killAppsThread.isStopRequested() && time >= 4) {
                    Log.d("checkThreads", "Threads r Done");
                    // Inside this class, this is the polling Runnable, not the
                    // activity.
                    runOnUiThread(new BoostAnimationRunnable(this));
                    // Returning ends the poller thread, so the result is posted only once.
                    return;
                }
                try {
                    Log.d("checkThreads", "time per second" + time);
                    Thread.sleep(2000);
                    time++;
                } catch (InterruptedException e) {
                    // An interrupt only skips this pass's count increment; the loop goes on.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tries the Instagram app first by pinning the intent to its package. When that app is
     * missing, startActivity throws ActivityNotFoundException, and the same link is opened without
     * a package in any app that handles it.
     */
    public void instaFollow(View view) {
        Intent followIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/example_user"));
        followIntent.setPackage("com.instagram.android");
        try {
            startActivity(followIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/example_user")));
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within the two-second window leaves for MainActivity and passes
        // userEmailId on.
        if (backPressedOnce) {
            super.onBackPressed();
            startActivity(new Intent(BoostActivity.this, MainActivity.class).putExtra("userEmailId", userEmailId));
            finish();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Clears the flag after 2000 ms, so a later press counts as a first press again and shows
        // the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        // These flags let the layout draw behind the status and navigation bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getApplicationContext();
        new AppUtils(BoostActivity.this);
        // Both workers are built here but started only at the end of onCreate, after every view
        // has been looked up.
        animateIconsThread = new AnimateIconsThread(BoostActivity.this);
        killAppsThread = new KillAppsThread(BoostActivity.this);
        animatedIcon1 = (ImageView) findViewById(R.id.imageView1);
        animatedIcon2 = (ImageView) findViewById(R.id.imageView2);
        animatedIcon3 = (ImageView) findViewById(R.id.imageView3);
        animatedIcon4 = (ImageView) findViewById(R.id.imageView4);
        animatedIcon5 = (ImageView) findViewById(R.id.imageView5);
        animatedIcon6 = (ImageView) findViewById(R.id.imageView6);
        animatedIcon7 = (ImageView) findViewById(R.id.imageView7);
        animatedIcon8 = (ImageView) findViewById(R.id.imageView8);
        animatedIcon9 = (ImageView) findViewById(R.id.imageView9);
        animatedIcon10 = (ImageView) findViewById(R.id.imageView10);
        animatedIcon11 = (ImageView) findViewById(R.id.imageView11);
        animatedIcon12 = (ImageView) findViewById(R.id.imageView12);
        animatedIcon13 = (ImageView) findViewById(R.id.imageView13);
        animatedIcon14 = (ImageView) findViewById(R.id.imageView14);
        appIconView = (CircleImageView) findViewById(R.id.imgApplicationIcon);
        rocketAnimation = (LottieAnimationView) findViewById(R.id.animation_view_rocket);
        waveAnimation = (LottieAnimationView) findViewById(R.id.animation_view_wave);
        appNameText = (TextView) findViewById(R.id.txtApplicationName);
        animatedIconsContainer = (RelativeLayout) findViewById(R.id.animatedIconsContainer);
        boostedContainer = (RelativeLayout) findViewById(R.id.boostedContainerView);
        boostStatusText = (TextView) findViewById(R.id.txtBoostStatus);
        boostedIcon = (ImageView) findViewById(R.id.boostedIcon);
        normalStartButton = (Button) findViewById(R.id.btnStartNormal);
        gfxStartButton = (Button) findViewById(R.id.btnStartwithGfx);
        AnimationUtils.loadAnimation(this, R.anim.shake);
        AnimationUtils.loadAnimation(this, R.anim.shake_error);
        moveUpAnimation = AnimationUtils.loadAnimation(this, R.anim.move_up);
        Animation appIconOrbit = new OrbitAnimationClockwise(appIconView, 250.0f);
        Animation orbit1 = new OrbitAnimationClockwise(animatedIcon1, 250.0f);
        Animation orbit2 = new OrbitAnimationReverse(animatedIcon2, 250.0f);
        Animation orbit3 = new OrbitAnimationForward(animatedIcon3, 350.0f);
        Animation orbit4 = new OrbitAnimationClockwise(animatedIcon4, 300.0f);
        Animation orbit5 = new OrbitAnimationReverse(animatedIcon5, 300.0f);
        Animation orbit6 = new OrbitAnimationForward(animatedIcon6, 300.0f);
        Animation orbit7 = new OrbitAnimationClockwise(animatedIcon7, 350.0f);
        Animation orbit8 = new OrbitAnimationReverse(animatedIcon8, 350.0f);
        Animation orbit9 = new OrbitAnimationForward(animatedIcon8, 350.0f);
        Animation orbit10 = new OrbitAnimationClockwise(animatedIcon8, 400.0f);
        Animation orbit11 = new OrbitAnimationReverse(animatedIcon8, 400.0f);
        Animation orbit12 = new OrbitAnimationForward(animatedIcon8, 400.0f);
        Animation orbit13 = new OrbitAnimationClockwise(animatedIcon8, 450.0f);
        Animation orbit14 = new OrbitAnimationReverse(animatedIcon8, 450.0f);
        appIconOrbit.setDuration(500);
        // Durations grow by 1000 ms per icon, from 1000 to 14000, so each orbit runs at its own
        // speed.
        orbit1.setDuration(1000);
        orbit2.setDuration(2000);
        orbit3.setDuration(3000);
        orbit4.setDuration(4000);
        orbit5.setDuration(5000);
        orbit6.setDuration(6000);
        orbit7.setDuration(7000);
        orbit8.setDuration(8000);
        orbit9.setDuration(9000);
        orbit10.setDuration(10000);
        orbit11.setDuration(11000);
        orbit12.setDuration(12000);
        orbit13.setDuration(13000);
        orbit14.setDuration(14000);
        // Animation.INFINITE makes each orbit repeat without end.
        appIconOrbit.setRepeatCount(Animation.INFINITE);
        orbit1.setRepeatCount(Animation.INFINITE);
        orbit2.setRepeatCount(Animation.INFINITE);
        orbit3.setRepeatCount(Animation.INFINITE);
        orbit4.setRepeatCount(Animation.INFINITE);
        orbit5.setRepeatCount(Animation.INFINITE);
        orbit6.setRepeatCount(Animation.INFINITE);
        orbit7.setRepeatCount(Animation.INFINITE);
        orbit8.setRepeatCount(Animation.INFINITE);
        orbit9.setRepeatCount(Animation.INFINITE);
        orbit10.setRepeatCount(Animation.INFINITE);
        orbit11.setRepeatCount(Animation.INFINITE);
        orbit12.setRepeatCount(Animation.INFINITE);
        orbit13.setRepeatCount(Animation.INFINITE);
        orbit14.setRepeatCount(Animation.INFINITE);
        animatedIcon1.startAnimation(orbit1);
        animatedIcon2.startAnimation(orbit2);
        animatedIcon3.startAnimation(orbit3);
        animatedIcon4.startAnimation(orbit4);
        animatedIcon5.startAnimation(orbit5);
        animatedIcon6.startAnimation(orbit6);
        animatedIcon7.startAnimation(orbit7);
        animatedIcon8.startAnimation(orbit8);
        animatedIcon9.startAnimation(orbit9);
        animatedIcon10.startAnimation(orbit10);
        animatedIcon11.startAnimation(orbit11);
        animatedIcon12.startAnimation(orbit12);
        animatedIcon13.startAnimation(orbit13);
        animatedIcon14.startAnimation(orbit14);
        packageName = AppUtils.findRestrictedPackage(getPackageManager(), "pkg");
        // Both getExtras and the userEmailId extra must be non-null, since each is dereferenced
        // here. Every screen started from here receives the same value.
        userEmailId = getIntent().getExtras().getString("userEmailId");
        // When the value contains "Shortcut", the icon and label of packageName fill appIconView,
        // boostedIcon and the name text, which is then made visible.
        if (userEmailId.contains("Shortcut")) {
            Drawable appIcon = AppUtils.loadIcon(packageName, BoostActivity.this);
            appName = AppUtils.getLabel(packageName, BoostActivity.this);
            appIconView.setImageDrawable(appIcon);
            boostedIcon.setImageDrawable(appIcon);
            appNameText.setText(appName);
            appNameText.setVisibility(View.VISIBLE);
        }
        // Both buttons forward userEmailId and finish this activity, so going back from the next
        // screen does not return here.
        gfxStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BoostActivity.this, GFXCSActivity.class).putExtra("userEmailId", userEmailId));
                finish();
            }
        });
        normalStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BoostActivity.this, MainActivity.class).putExtra("userEmailId", userEmailId));
                finish();
            }
        });
        // The poller reads both fields, which are already set above. The kill thread's flag stays
        // false until its run ends, so starting that thread after the poller cannot let the poller
        // finish early.
        animateIconsThread.start();
        waitForWorkers();
        killAppsThread.start();
    }

    class KillAppsThread extends Thread {
        /**
         * Volatile so that a change made here, or by onPause on the UI thread, is seen at once by
         * the poller.
         */
        private volatile boolean stopRequested = false;
        Context context;

        public KillAppsThread(Context context) {
            this.context = context;
        }

        public boolean isStopRequested() {
            return stopRequested;
        }

        public void requestStop() {
            stopRequested = true;
        }

        @Override
        public void run() {
            super.run();
            // Null is checked before each kill in the loops below.
            ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            // On Android 8.0 and later, the usage stats list gives the packages to kill; earlier
            // versions use the running services list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(USAGE_STATS_SERVICE);
                if (usageStatsManager != null) {
                    long time = System.currentTimeMillis();
                    // Asks for daily buckets from time 0 up to now. A package can appear in
                    // several buckets and is then killed once per entry.
                    List<UsageStats> appList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, time);
                    if (appList != null && appList.size() > 0) {
                        for (UsageStats usageStats : appList) {
                            // A stop request does not break the loop; the remaining entries are
                            // still walked, but nothing more is killed.
                            if (!isStopRequested()) {
                                // Keeps the icons moving for as long as killing lasts: a finished
                                // icon thread is replaced by a fresh one.
                                if (animateIconsThread.isStopRequested()) {
                                    animateIconsThread = new AnimateIconsThread(context);
                                    animateIconsThread.start();
                                }
                                // Any exception from one kill is caught and ignored, so the loop
                                // moves on to the next package.
                                try {
                                    if (mActivityManager != null) {
                                        // Skips this app's own package.
                                        if (!getPackageName().equals(usageStats.getPackageName())) {
                                            mActivityManager.killBackgroundProcesses(usageStats.getPackageName());
                                            Log.d("adapter", "Killed app : " + usageStats.getPackageName());
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        // Without usage access granted, queryUsageStats gives an empty list and
                        // ends up here: nothing to kill, so this thread is done.
                        stopRequested = true;
                        return;
                    }
                } else {
                    // Reached only when UsageStatsManager is null. It falls back to the running
                    // app processes, uses each process name as a package name, and skips the name
                    // equal to this app's package.
                    if (!stopRequested) {
                        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
                        for (int i = 0; i < pids.size(); i++) {
                            if (!getPackageName().equals(pids.get(i).processName)) {
                                am.killBackgroundProcesses(pids.get(i).processName);
                            }
                        }
                    }
                }
            } else {
                // Integer.MAX_VALUE asks for every running service; each service's package is then
                // killed.
                List<ActivityManager.RunningServiceInfo> runningServices = mActivityManager.getRunningServices(Integer.MAX_VALUE);
                if (runningServices != null && runningServices.size() > 0) {
                    for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                        if (!isStopRequested()) {
                            if (animateIconsThread.isStopRequested()) {
                                animateIconsThread = new AnimateIconsThread(context);
                                animateIconsThread.start();
                            }
                            try {
                                if (mActivityManager != null) {
                                    mActivityManager.killBackgroundProcesses(runningServiceInfo.service.getPackageName());
                                    Log.d("adapter", "Killed app : " + runningServiceInfo.service.getPackageName());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    // With no running services, it falls back to the running app processes.
                    if (!stopRequested) {
                        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
                        for (int i = 0; i < pids.size(); i++) {
                            am.killBackgroundProcesses(pids.get(i).processName);
                        }
                    }
                }
            }
            // Marks the work done on each path that reaches the end, including after a stop
            // request, so the poller can post the result.
            stopRequested = true;
        }
    }

    /**
     * Posts app icons to the icon views one by one, 30 ms apart, and marks itself done when the
     * list runs out or a stop is requested.
     */
    class AnimateIconsThread extends Thread {
        /**
         * Set at the end of run and by onPause; read by the poller and by KillAppsThread.
         */
        public volatile boolean stopRequested = false;
        final BoostActivity activity = BoostActivity.this;

        public AnimateIconsThread(Context applicationContext) {
            // Empty constructor.
        }

        public boolean isStopRequested() {
            return stopRequested;
        }

        public void requestStop() {
            stopRequested = true;
        }

        @Override
        public void run() {
            super.run();
            Context applicationContext = getApplicationContext();
            // An empty list skips the loop, and the thread ends at once.
            ArrayList<IconItem> iconItems = new AppUtils(applicationContext).getApps();
            // The flag is checked before each item, so requestStop takes effect within one 30 ms
            // pause.
            for (int i = 0; i < iconItems.size() && !stopRequested; i++) {
                // Items 0 through 14 use their own index as the slot. From item 15 on, the slot is
                // drawn at random from 1 to 14, so for i = 20 it might be 7, reusing a slot.
                int slot = randomInRange(1, 14);
                if (i <= 14) {
                    slot = i;
                }
                // Views may only be changed on the UI thread, so each update is posted there with
                // this thread, the slot, the list and the item index.
                runOnUiThread(new ThumbnailUpdater(this, slot, iconItems, i));
                try {
                    // The pause spaces the updates: 100 apps take about three seconds.
                    Thread.sleep(30);
                } catch (Exception e) {
                }
            }
            // Done, also when there was no icon to show.
            stopRequested = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the two Lottie animations that onStart plays and asks both workers to stop. The
        // icon loop then exits, the kill loop skips its remaining entries, and the poller can post
        // the result once its count reaches four.
        rocketAnimation.pauseAnimation();
        waveAnimation.pauseAnimation();
        animateIconsThread.requestStop();
        killAppsThread.requestStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts both Lottie animations each time the activity becomes visible, matching the pause
        // in onPause.
        rocketAnimation.playAnimation();
        waveAnimation.playAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
