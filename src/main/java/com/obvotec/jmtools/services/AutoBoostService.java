/*
 * Keeps a service alive that checks the foreground app once a second and reacts when a restricted
 * app (per AppUtils.isRestricted) gains or loses the foreground. Each Timer tick starts an
 * AppBoostTask thread. That thread compares the current app with the last one stored through
 * BoostHelper and uses a shared game-focus flag to decide whether to post BoostActivityRunnable to
 * the main looper. Separately, boostReceiver turns "batteryValue" broadcasts into a toast through
 * BoostNotifyTask. onCreate registers both receivers and starts the timer, and onDestroy
 * unregisters them and cancels the timer.
 */
package com.obvotec.jmtools.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.obvotec.jmtools.MainActivity;
import com.obvotec.jmtools.R;
import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.util.AppUtils;
import com.obvotec.jmtools.util.BoostHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class AutoBoostService extends Service {

    /**
     * Registered for ACTION_BATTERY_CHANGED in onCreate and unregistered in onDestroy.
     */
    private BatteryReceiver batteryReceiver;
    private Timer timer;
    /**
     * Built by createTimerTask and run by timer every second until stopTimer cancels the timer.
     */
    private TimerTask timerTask;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service can only be started.
        return null;
    }

    // Shows the boost notice on "batteryValue" broadcasts while a boosted app is in the foreground
    BroadcastReceiver boostReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without extras are ignored.
            if (intent.getExtras() != null) {
                if (BoostHelper.isBoostEnabled(context) && BoostHelper.isKeepBoost(context)) {
                    // The 100 check spaces out notices: after a notice, saveAutoBoostTime is
                    // called, and the next one needs getAutoBoostElapsedSeconds to pass 100 again.
                    if (AppUtils.isRestricted(BoostHelper.getForegroundApp(context))
                            && BoostHelper.getAutoBoostElapsedSeconds(context) > 100) {
                        notifyGameBoosted(context);
                        BoostHelper.saveAutoBoostTime(context);
                        Log.d("AutoBoost", "Auto boost run");
                    }
                }
            }
        }
    };

    /**
     * Assigned in onCreate and read on AppBoostTask's worker threads.
     */
    private GameConfigManager prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new GameConfigManager(this);
        batteryReceiver = new BatteryReceiver();
        // If the first registration throws, the second is skipped, but the timer still starts.
        try {
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registerReceiver(boostReceiver, new IntentFilter("batteryValue"));
        } catch (IllegalArgumentException e) {

        }
        startTimer();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any IllegalArgumentException from unregistering ends the block, so the restart broadcast
        // and stopTimer run only after both receivers are unregistered.
        try {
            Log.d("adapter", "Timer onDestroy");
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(boostReceiver);
            sendBroadcast(new Intent("example.ActivityRecognition.RestartSensor"));
            stopTimer();
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below Android O the service runs without a notification and asks to be recreated with
        // START_STICKY. From O on it enters the foreground and returns START_NOT_STICKY, so the
        // system does not restart it after a kill.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return START_STICKY;
        } else {
            String NOTIFICATION_CHANNEL_ID = "JmServiceChannel";

            //start building new notification:
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setContentTitle("Auto Boost Running");
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary, getResources().newTheme()));
            notificationBuilder.setContentText("Tap Untuk Membuka App JM TOOLS");
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_circle);

            //touch the notification to open specific activity screen
            Intent notifyIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
            notificationBuilder.setContentIntent(pendingIntent);

            Notification notification = notificationBuilder.build();
            // FpsService also uses notification id 1 on the same channel.
            startForeground(1, notification);

            return START_NOT_STICKY;
        }
    }

    public void startTimer() {

        timer = new Timer();
        createTimerTask();
        // The first run comes after 1000 ms, then one every 1000 ms.
        timer.schedule(timerTask, 1000, 1000);

    }

    public void createTimerTask() {

        timerTask = new TimerTask() {

            @Override
            public void run() {

                Log.d("adapter", "Timer Running");
                checkForegroundApp(AutoBoostService.this);

            }

        };

    }

    public void checkForegroundApp(final Context context) {

        // Each tick starts a fresh thread without waiting for the previous one, and each task
        // sleeps 1 s at its end, so consecutive tasks can overlap.
        new Thread(new AppBoostTask(context)).start();
    }

    class AppBoostTask implements Runnable {
        final Context context;

        AppBoostTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {

            boolean isBoostEnable = prefs.getBoolean("AutoBoostGame", false);

            if (!isBoostEnable) {
                return;
            }

            final String lastFgApp = BoostHelper.getLastFgApp(context);

            // apps that do not mark a boosted game as having lost focus
            String[] mBlackAppList = {getPackageName(), "com.lge.signboard", "com.android.systemui", "com.lge.systemservice", "com.martianmode.applock"
                    , "com.bst.airmessage", "com.samsung.android.service.aircommand", "com.burakgon.gamebooster3.dev", "com.samsung.android.game.gametools"
                    , "com.facebook.orca", "com.facebook.mlite", "com.android.systemui.navigationbar", "com.google.android.gms", "com.android.vending"
                    , "com.samsung.android.MtpApplication", "com.samsung.android.incallui", "com.whatsapp", "com.samsung.android.app.cocktailbarservice"
                    , "com.samsung.android.universalswitch"};

            final String curFgApp = BoostHelper.getForegroundApp(context);

            Log.d("adapter", "LastFgApp :" + lastFgApp);
            Log.d("adapter", "CurrentFgApp :" + curFgApp);
            Log.d("adapter", "isAppInBoost :" + AppUtils.isRestricted(curFgApp));
            Log.d("adapter", "isGameLostFocus :" + BoostHelper.isGameFocus(context));

            // Example: last is a browser, current is a restricted game, and focus is true. Focus
            // is cleared and AutoBoostActivity opens. The same run then saves the game as the last
            // app, so the next tick sees no change and does not reopen it.
            if (AppUtils.isRestricted(curFgApp)) {
                if (!lastFgApp.equals(curFgApp)) {
                    if (BoostHelper.isGameFocus(context)) {

                        BoostHelper.setGameFocus(false, context);

                        final Handler handler = new Handler(getMainLooper());
                        handler.post(new BoostActivityRunnable(this, curFgApp));

                    }
                }
            }

            // This runs on the tick a restricted app is left. Focus is still false here, because
            // it is set back to true further down in this same run. At that point the "odp" folder
            // under the config path for the "VarianGameGs" package (default "com.tencent.ig") is
            // deleted when "HapusOdpack" is enabled.
            if (AppUtils.isRestricted(lastFgApp)) {
                if (prefs.getBoolean("HapusOdpack", false)) {
                    if (!lastFgApp.equals(curFgApp)) {
                        if (!BoostHelper.isGameFocus(context)) {
                            File odpackConfFolder = new File(BoostHelper.getSavedConfigPath(prefs.getString("VarianGameGs", "com.tencent.ig"), "odp"));
                            if (odpackConfFolder.exists() && odpackConfFolder.isDirectory()) {
                                if (BoostHelper.deleteRecursively(odpackConfFolder)) {
                                    Log.d("adapter", "Semua berkas ODPaks Berhasil di hapus");
                                }
                            }
                        }
                    }
                }
            }

            try {
                // This app's own package is never stored as the last app, so opening it does not
                // count as leaving a game.
                if (!curFgApp.equals(getPackageName())) {
                    BoostHelper.setLastFgApp(curFgApp, context);
                    // Focus is re-armed only when the previous app is outside the list above and
                    // the current app is not restricted. Overlays such as systemui therefore leave
                    // the flag unchanged.
                    if (!Arrays.asList(mBlackAppList).contains(lastFgApp)) {
                        if (!AppUtils.isRestricted(curFgApp)) {
                            BoostHelper.setGameFocus(true, context);
                        }
                    }
                }
                Thread.sleep(1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void notifyGameBoosted(final Context context) {

        // The extra thread only posts BoostNotifyRunnable, so the toast itself is shown on the
        // main looper.
        new Thread(new BoostNotifyTask(context)).start();
    }

    class BoostNotifyTask implements Runnable {
        final Context context;

        BoostNotifyTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            final Handler handler = new Handler(getMainLooper());
            handler.post(new BoostNotifyRunnable(this));
        }
    }

    public void stopTimer() {

        // The null check makes repeated calls harmless.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }
}
