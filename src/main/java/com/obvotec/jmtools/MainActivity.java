/*
 * Runs the home screen: battery, temperature, memory and storage gauges, feature cards and
 * switches, two drawers, and timed tune-up dialogs. onCreate creates the preferences and Firebase
 * auth, then registers two receivers: a system battery receiver, and one for the custom
 * "batteryValue" action whose extras refresh every gauge. initialize then wires the views. Most
 * features share one gate: a remote-config key checked through `a`; when that check is false, a
 * userEmail of "Trial Version" only gets a subscribe toast. Switch states persist in
 * GameConfigManager, and the auto-boost and anti-reset switches share one shortcut. Each tune-up
 * chains three dialogs through Handler delays.
 */
package com.obvotec.jmtools;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.overlay.FpsOverlayManager;
import com.obvotec.jmtools.services.AutoBoostService;
import com.obvotec.jmtools.services.BatteryReceiver;
import com.obvotec.jmtools.services.FpsService;
import com.obvotec.jmtools.util.BoostHelper;
import com.obvotec.jmtools.views.BottomNavigationBehavior;
import com.obvotec.jmtools.views.circleprogress.ArcProgress;
import com.obvotec.jmtools.views.waveview.WaveLoadingView;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements SensorEventListener, ComponentCallbacks2, KenBurnsView.TransitionListener {
    /**
     * Shared by every instance. finishOsTuneUp and finishDisplayCalibration read it to choose
     * between the success dialog and showTuneUpResult. Within this class it is only ever assigned
     * false, by showSuccessDialog.
     */
    public static Boolean rebootRequired = false;
    /**
     * gyroStatus is filled once in initialize and shown by batteryValueReceiver. userEmail comes
     * from the "userEmailId" extra or from the signed-in Firebase user. Every gate compares it
     * against the exact text "Trial Version", and each screen this activity opens is given it
     * under the same extra.
     */
    private String gyroStatus, userEmail;
    private ArcProgress memoryProgress;
    private WaveLoadingView diskProgress, temperatureProgress;
    /**
     * Package-private so that AntiResetToggle can uncheck it when a trial user tries to turn it
     * on.
     */
    Switch antiResetSwitch;
    /**
     * Created in onCreate before initialize runs. initialize and every listener read and write
     * switch state through it, so it must be set before any of them can fire.
     */
    GameConfigManager preferences;
    /**
     * Assigned in onCreate. initialize reads the current user's email and display name from it.
     */
    FirebaseAuth firebaseAuth;
    private SensorManager sensorManager;
    private Sensor gyroSensor;
    private Switch autoBoostSwitch, fpsCounterSwitch;
    private ViewSwitcher viewSwitcher;
    private KenBurnsView backgroundCard1, backgroundCard2;
    /**
     * Counts finished transitions from both background views together. onTransitionEnd flips the
     * switcher on every second count and resets it to 0.
     */
    private int transitionCount = 0;
    private BottomNavigationView bottomNavigation;
    /**
     * Indexed by showTuneUpResult. Positions 0, 1 and 2 line up with the display, OS and battery
     * branches there.
     */
    String[] tuneUpTitles = new String[]{"Display Kalibarsi", "OS Android TuneUp", "Baterai TuneUp"};
    /**
     * Set by the first back press and cleared by a runnable 2000 ms later. A second press while it
     * is true leaves the activity.
     */
    public boolean exitPending = false;
    /**
     * Registered for the system battery-changed broadcast in onCreate and unregistered in
     * onDestroy.
     */
    private BatteryReceiver batteryReceiver = new BatteryReceiver();
    /**
     * Registered in onCreate for the custom "batteryValue" action. It expects the string extras
     * "temp_value", "level_value" and "health_value". Level and temperature must be decimal
     * integers because each goes through Integer.parseInt. One broadcast redraws the device and
     * health text and both battery gauges, then the memory and disk gauges, so those two refresh
     * only when such a broadcast arrives.
     */
    BroadcastReceiver batteryValueReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // With no extras at all the broadcast is ignored and no view changes.
            if (extras != null) {
                String temperature = extras.getString("temp_value");
                String batteryLevel = extras.getString("level_value");
                String batteryHealth = extras.getString("health_value");

                // Views are looked up again on every broadcast instead of being cached in fields.
                TextView deviceTextView = findViewById(R.id.txtDevice);
                TextView batteryTextView = findViewById(R.id.txtBattery);
                TextView batteryHealthTextView = findViewById(R.id.txtbatteryHealth);

                deviceTextView.setText("Perangkat : " + Build.BRAND.toUpperCase() + " " + Build.DEVICE.toUpperCase());
                // The txtBattery view shows the gyroscope availability text set in initialize, not
                // a battery value.
                batteryTextView.setText("Sensor Gyro : " + gyroStatus);
                batteryHealthTextView.setText("Kesehatan Baterai : " + batteryHealth);

                WaveLoadingView levelProgress = findViewById(R.id.progresBattrey);
                // The level picks the color: 20 or less gives #FF1313, 21 to 50 gives #FFB436, and
                // above 50 gives #1FDC28. For "35" the first test fails and the second matches, so
                // the border gets #FFB436.
                int color = Color.parseColor("#1FDC28");
                if (Integer.parseInt(batteryLevel) <= 20) {
                    color = Color.parseColor("#FF1313");
                    levelProgress.setBorderColor(color);
                   color = Color.parseColor("#FF1313");
                } else if (Integer.parseInt(batteryLevel) <= 50) {
                    color = Color.parseColor("#FFB436");
                    levelProgress.setBorderColor(color);
                   color = Color.parseColor("#FFB436");
                } else {
                    color = Color.parseColor("#1FDC28");
                    levelProgress.setBorderColor(color);
                    color = Color.parseColor("#1FDC28");
                }
                // The wave takes the color chosen above, so border and wave always match. The
                // title is the level with a percent sign, and the fill uses the same number.
                levelProgress.setWaveColor(color);
                levelProgress.setCenterTitle(batteryLevel + "%");
                levelProgress.setProgressValue(Integer.parseInt(batteryLevel));
                temperatureProgress.setProgressValue(Integer.parseInt(temperature));
                temperatureProgress.setCenterTitle(temperature + "\u00b0C");

                // Temperature runs the scale the other way: 30 or less gives #1FDC28, 31 to 40
                // gives #FFB436, and above 40 gives #FF1313. An extra of "41" fails both tests and
                // lands in the last branch.
                if (Integer.parseInt(temperature) <= 30) {
                    temperatureProgress.setBorderColor(Color.parseColor("#1FDC28"));
                    temperatureProgress.setWaveColor(Color.parseColor("#1FDC28"));
                } else if (Integer.parseInt(temperature) <= 40) {
                    temperatureProgress.setBorderColor(Color.parseColor("#FFB436"));
                    temperatureProgress.setWaveColor(Color.parseColor("#FFB436"));
                } else {
                    temperatureProgress.setBorderColor(Color.parseColor("#FF1313"));
                    temperatureProgress.setWaveColor(Color.parseColor("#FF1313"));
                }

                // Memory and storage have no receiver of their own, so they are re-read here on
                // each battery broadcast.
                updateMemoryProgress();
                updateDiskProgress();
            }
        }
    };

    /**
     * Publishes one dynamic launcher shortcut that opens ShortcutActivity. setDynamicShortcuts
     * replaces the app's whole dynamic list, so repeated calls leave a single shortcut rather than
     * adding copies. Its id is the one disableShortcuts later disables.
     */
    final void createShortcut() {
        // ShortcutManager exists from API 25. In this class the method is only reached behind an
        // SDK_INT check for O.
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

        Intent shortcutIntent = new Intent(getApplicationContext(), ShortcutActivity.class);
        // An action is set because the shortcut builder rejects an intent that has none.
        shortcutIntent.setAction(Intent.ACTION_VIEW);

        ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "PUBGM BOOST")
                .setIntent(shortcutIntent)
                .setShortLabel("PUBGM BOOST")
                .setLongLabel("PUBG MOBILE AUTO BOOST AND AUTO CONFIG")
                .setDisabledMessage("Login to open this")
                .setIcon(Icon.createWithResource(MainActivity.this, R.drawable.ic_launcher_circle))
                .build();
        shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut));
        Toast.makeText(this, "Shortcut PUBGM BOOSTER Telah Berhasil Dibuat.", Toast.LENGTH_SHORT).show();

    }

    /**
     * Pre-O counterpart to createBoostShortcut. It sends the launcher uninstall broadcast with the
     * same name and target intent that the install broadcast used, so the launcher can match the
     * icon it added. The toast appears at once, because the broadcast reports nothing back.
     */
    private void removeShortcut() {
        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), ShortcutActivity.class));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "PUBGM BOOST");
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        sendBroadcast(shortcutIntent);
        Toast.makeText(this, "Shortcut PUBGM BOOSTER Telah Berhasil Dihapus.", Toast.LENGTH_SHORT).show();

    }

    /**
     * Reads the primary external storage volume through StatFs and shows the used space as a whole
     * percentage on the disk gauge.
     */
    private void updateDiskProgress() {
        long blockSize, totalBlocks, availableBlocks;
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

        // The long getters exist from API 18; older devices fall back to the int versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            totalBlocks = stat.getBlockCount();
        }

        // Bytes are divided by 1048576 as longs, so each size is truncated to whole megabytes
        // before it becomes a double. Example: 61035 MB total and 20345 MB free give 40690 MB
        // used, which is 66.67 percent. That takes the #FFB436 branch and shows a title of "66 %".
        double availableMemory = (availableBlocks * blockSize) / (1024 * 1024);
        double totalMemory = (totalBlocks * blockSize) / (1024 * 1024);
        double usedMemory = ((int) totalMemory - (int) availableMemory);
        // If the volume reports zero blocks, 0/0 gives NaN. Every comparison below is then false,
        // so the last color branch applies and the cast to int shows 0.
        double percent = (usedMemory / totalMemory) * 100;

        // Up to 50 percent uses #FF06FF, up to 75 uses #FFB436, and anything higher uses #FF1313.
        if (percent <= 50.0) {
            diskProgress.setBorderColor(Color.parseColor("#FF06FF"));
            diskProgress.setWaveColor(Color.parseColor("#FF06FF"));
        } else if (percent <= 75) {
            diskProgress.setBorderColor(Color.parseColor("#FFB436"));
            diskProgress.setWaveColor(Color.parseColor("#FFB436"));
        } else {
            diskProgress.setBorderColor(Color.parseColor("#FF1313"));
            diskProgress.setWaveColor(Color.parseColor("#FF1313"));
        }
        // The cast truncates, so 66.9 shows as 66.
        diskProgress.setProgressValue((int) percent);
        diskProgress.setCenterTitle((int) percent + " %");
    }

    /**
     * Removal path for O and later. Disabling the id leaves any pinned copy on the home screen but
     * unusable, and removeAllDynamicShortcuts then clears the published list.
     */
    private void disableShortcuts() {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        shortcutManager.disableShortcuts(Arrays.asList("PUBGM BOOST"));
        shortcutManager.removeAllDynamicShortcuts();
        Toast.makeText(this, "Shortcut PUBGM BOOSTER Telah Berhasil Dihapus.", Toast.LENGTH_SHORT).show();

    }


    /**
     * Opens the given package, or its store page through a market: link when the package has no
     * launch intent. NEW_TASK starts the target in its own task. After that the activity finishes
     * and System.exit(0) ends the whole process, so nothing a caller does after this call runs.
     */
    private void launchPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finish();
        System.exit(0);
    }

    /**
     * Called from every onResume. The builder gets a threshold of 3.0 and a session count of 7;
     * how these limit when the dialog appears is decided inside the rating dialog library. The
     * context argument is used only for the thank-you toast after the feedback form is sent.
     */
    private void showFeedbackDialog(Context context) {

        RatingDialog.Builder dialog = new RatingDialog.Builder(MainActivity.this);
        dialog.threshold(3.0F);
        dialog.session(7);
        dialog.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
            @Override
            public void onFormSubmitted(String feedback) {
                Toast.makeText(context, "Feedback Sent Successfully \ud83d\ude0a", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.build().show();
    }

    /**
     * First stage of the OS tune-up. An indeterminate progress dialog stays up for 5000 ms, then
     * runOsTuneUp takes over with the same message. The chain then runs runOsTuneUp for 12000 ms
     * and finishOsTuneUp for 2000 ms, about 19 seconds in all.
     */
    private void runAndroidTuneUp(String message) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, Html.fromHtml("Melakukan tune up untuk Android " + BoostHelper.getDeviceInfo()), Html.fromHtml("Mendapatkan semua komponen yang dapat disesuaikan..."), true);
        progressDialog.show();
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // the runnable may touch views. Dismissing can throw if the activity's window is already
        // gone, so that exception is swallowed before the next stage starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
                MainActivity.this.runOsTuneUp(message);
            }
        }, 5000);
    }

    /**
     * First stage of the battery chain. The dialog stays for 9000 ms, then runBatteryBoost runs
     * for 3000 ms and finishBatteryOptimization for 2000 ms, about 14 seconds before the success
     * dialog.
     */
    private void runBatteryOptimization(String message) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, Html.fromHtml("Melakukan optimasi penggunaan baterai"), Html.fromHtml("Mendapatkan statistik penggunaan baterai saat ini..."), true);
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
                MainActivity.this.runBatteryBoost(message);
            }
        }, 9000);
    }

    /**
     * First stage of the display chain. The title puts the device name and device info on two
     * lines through an HTML break. The dialog stays 4000 ms, then runTouchCalibration runs 9000 ms
     * and finishDisplayCalibration 4000 ms, about 17 seconds in all.
     */
    private void runDisplayCalibration(String message) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, Html.fromHtml(BoostHelper.getDeviceName() + "<br>" + BoostHelper.getDeviceInfo()), Html.fromHtml("Mendapatkan nilai optimal untuk mengkalibrasi tampilan perangkat Anda..."), true);
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
                MainActivity.this.runTouchCalibration(message);
            }
        }, 4000);
    }

    /**
     * Both steps are needed: stopping FpsService alone does not remove the overlay, which is taken
     * down separately through FpsOverlayManager with the application context. The FPS switch calls
     * this when it is turned off, including when a missing overlay permission forces it off.
     */
    public void stopFpsCounter() {
        stopService(new Intent(this, FpsService.class));
        FpsOverlayManager.removeOverlay(getApplicationContext());
    }

    /**
     * Only stops the service. The shortcut removal and the preference update are done by the
     * auto-boost switch listener.
     */
    public void stopAutoBoost() {
        stopService(new Intent(this, AutoBoostService.class));
    }

    /**
     * Required by the transition listener interface; only transition ends are counted.
     */
    @Override
    public void onTransitionStart(Transition transition) {

    }

    /**
     * Shows the finished tune-up's title as a long toast, then starts the chain chosen by index. 0
     * reruns display calibration, 1 the OS tune-up, 2 battery optimization, and any other value
     * opens the success dialog.
     */
    public void showTuneUpResult(Integer index) {
        Toast toast = Toast.makeText(getApplicationContext(), Html.fromHtml(this.tuneUpTitles[index] + " berhasil diselesaikan. Tekan OK untuk melanjutkan."), Toast.LENGTH_LONG);
        toast.show();
        if (index == 0) {
            startDisplayCalibration();
        } else if (index == 1) {
            startAndroidTuneUp();
        } else if (index == 2) {
            startBatteryTuneUp();
        } else {
            showSuccessDialog();
        }
    }

    /**
     * Both background views report here. Example: the first view ends, the count becomes 1 and
     * nothing happens. The next end from either view makes it 2, the switcher shows its other
     * child, and the count returns to 0.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
        ++this.transitionCount;

        if (this.transitionCount == 2) {
            this.viewSwitcher.showNext();
            this.transitionCount = 0;
        }
    }

    /**
     * Second stage of the OS chain. The caller's message is rendered as HTML in the dialog. After
     * 12000 ms the dialog is dismissed, freeStorage runs on the main thread, and finishOsTuneUp
     * starts the last stage.
     */
    public void runOsTuneUp(String message) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, Html.fromHtml("Melakukan penyetelan sistem operasi android Anda"), Html.fromHtml(message), true);
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
                MainActivity.this.freeStorage();
                MainActivity.this.finishOsTuneUp();
            }
        }, 12000);

    }

    /**
     * Second stage of the battery chain, with three ways to the same end after 3000 ms. From
     * Lollipop the title shows the current battery capacity read from BatteryManager. Older
     * devices get a fixed title and skip freeStorage. If anything in the Lollipop branch throws
     * while the dialog is built, the catch block shows the fixed title and still runs freeStorage
     * before finishBatteryOptimization.
     */
    public void runBatteryBoost(String message) {
        BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percentage, so a
                // phone at 76 percent gets a title ending in 76.
                final ProgressDialog progressDialog = ProgressDialog.show(this, Html.fromHtml("Persentase baterai yang tertunda: " + batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)), Html.fromHtml(message), true);

                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignored) {
                        }
                        MainActivity.this.freeStorage();
                        MainActivity.this.finishBatteryOptimization();
                    }
                }, 3000);

            } else {
                final ProgressDialog progressDialog = ProgressDialog.show(this, Html.fromHtml("Melakukan optimasi penggunaan baterai"), Html.fromHtml(message), true);

                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignored) {
                        }
                        MainActivity.this.finishBatteryOptimization();
                    }
                }, 3000);
            }


            return;
        } catch (Exception e) {
            final ProgressDialog progressDialog = ProgressDialog.show(this, Html.fromHtml("Melakukan optimasi penggunaan baterai"), Html.fromHtml(message), true);
            progressDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    MainActivity.this.freeStorage();
                    MainActivity.this.finishBatteryOptimization();
                }
            }, 3000);
            return;

        }
    }


    /**
     * Second stage of the display chain: 9000 ms of dialog with the caller's message, then
     * freeStorage and finishDisplayCalibration.
     */
    public void runTouchCalibration(String message) {


        final ProgressDialog progressDialog = ProgressDialog.show(this, Html.fromHtml("Melakukan kalibrasi layar sentuh perangkat Anda"), Html.fromHtml(message), true);
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
                MainActivity.this.freeStorage();
                MainActivity.this.finishDisplayCalibration();
            }
        }, 9000);

    }

    /**
     * Wires the whole screen. It must run after onCreate has set the layout, preferences and
     * firebaseAuth, since it reads all three. In order it sets remote-config defaults and starts a
     * fetch, probes the gyroscope, and sets up the greeting and gauges. It then attaches the
     * drawer and bottom-bar listeners and a click handler for each card. Last, the three switches
     * are restored from preferences before their listeners are attached.
     */
    public void initialize() {
        // Every card and switch listener captures this same instance, so each click reads whatever
        // values it holds at that moment.
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.a(3600L);
        remoteConfig.a(settingsBuilder.build());
        // Defaults for eight feature keys, all false. Each key is one that a listener later passes
        // to `a` before deciding whether to check for the trial email.
        Map<String, Object> map = new HashMap<>();
        map.put("game_booster", false);
        map.put("device_boost", false);
        map.put("anti_reset", false);
        map.put("fps_counter", false);
        map.put("auto_boost", false);
        map.put("gfx_instan", false);
        map.put("game_settings", false);
        map.put("gfx_custom", false);
        remoteConfig.a(map);
        // fetch(0L) gives a cache expiration of zero seconds, so each start asks for fresh values.
        // The fetch is asynchronous: a card tapped before it completes is judged by whatever
        // values are in effect then, and a failed fetch is only logged.
        remoteConfig.fetch(0L)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d("MainActivity", "remote config is fetched.");
                            remoteConfig.a();
                        } else {
                            Log.d("MainActivity", "fetch failed:" + task.getException());
                        }
                    }
                });
        // The gyroscope is looked up only to set the availability text. No listener is registered
        // in this class, so onSensorChanged receives nothing from it.
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.gyroSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (this.gyroSensor != null) {
            this.gyroStatus = "Tersedia";
        } else {
            this.gyroStatus = "Tidak Tersedia";
        }


        // If the intent carries any extras, the "userEmailId" extra is used. Otherwise the email
        // comes from the signed-in Firebase user, so a user must be signed in on that path.
        if (getIntent().getExtras() != null) {
            userEmail = getIntent().getExtras().getString("userEmailId");

        } else {


            userEmail = firebaseAuth.getCurrentUser().getEmail();
        }

        TextView Title = (TextView) findViewById(R.id.NotifTitle);
        // contentEquals compares the exact text, so only the literal "Trial Version" gets the
        // subscribe greeting. Anyone else is greeted by their Firebase display name.
        Title.setText(userEmail.contentEquals("Trial Version") ? "Hi. Please Subscribe to get all the features,\n Get Stable FPS  and Power full Gaming Experience*" : "Hi : " + firebaseAuth.getCurrentUser().getDisplayName() + " , Thanks for use my stuff. \nGet Stable FPS and Powerfull Gaming Experience*");

        this.memoryProgress = (ArcProgress) findViewById(R.id.ProgressBar);

        this.diskProgress = (WaveLoadingView) findViewById(R.id.ProgressBarDisk);

        // Both wave gauges start animating on a 3000 ms cycle here. Their values arrive later
        // through batteryValueReceiver.
        this.diskProgress.setAnimDuration(3000L);
        this.diskProgress.startAnimation();

        this.temperatureProgress = (WaveLoadingView) findViewById(R.id.ProgressBarBatre);

        this.temperatureProgress.setAnimDuration(3000L);
        this.temperatureProgress.startAnimation();


        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the left drawer, and syncState makes the
        // icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Left drawer items go to MainSignOutContext, and right drawer items to MainDialogContext.
        navigationView.setNavigationItemSelectedListener(new MainSignOutContext());

        NavigationView rightNavigationView = (NavigationView) findViewById(R.id.nav_view_right);
        rightNavigationView.setNavigationItemSelectedListener(new MainDialogContext());

        this.bottomNavigation = findViewById(R.id.navigation);
        // navigationListener is an instance field. It was initialized when the activity object was
        // constructed, so it is not null here even though it is declared later in the class.
        this.bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        // The cast to CoordinatorLayout.LayoutParams requires the bottom bar's parent in the
        // layout to be a CoordinatorLayout; otherwise it throws ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) this.bottomNavigation.getLayoutParams();
        layoutParams.setBehavior(new BottomNavigationBehavior());
        // Selecting Home runs navigationListener, whose Home case does nothing and returns true,
        // so this only marks Home as selected.
        this.bottomNavigation.setSelectedItemId(R.id.navigationHome);


        this.viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
        this.backgroundCard1 = (KenBurnsView) findViewById(R.id.image_bg_card_1);
        // Both background views report to this activity's onTransitionEnd, which counts their ends
        // together.
        this.backgroundCard1.setTransitionListener(this);
        this.backgroundCard2 = (KenBurnsView) findViewById(R.id.image_bg_card_2);
        this.backgroundCard2.setTransitionListener(this);
        (findViewById(R.id.card_gfx_cs)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Gate shared by most cards. When `a` with the card's key is false, a "Trial
                // Version" user gets the subscribe toast and stays here, while anyone else
                // continues. When it is true, everyone continues. Continuing opens the target
                // screen with userEmail under "userEmailId" and finishes this activity. Here the
                // key is "gfx_custom" and the target is GFXCSActivity.
                if (!remoteConfig.a("gfx_custom")) {

                    if (userEmail.contentEquals("Trial Version")) {
                        Toast.makeText(MainActivity.this, "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.", Toast.LENGTH_SHORT).show();
                    } else {

                        startActivity(new Intent(MainActivity.this, GFXCSActivity.class).putExtra("userEmailId", userEmail));
                        MainActivity.this.finish();
                    }
                } else {

                    startActivity(new Intent(MainActivity.this, GFXCSActivity.class).putExtra("userEmailId", userEmail));
                    MainActivity.this.finish();

                }
            }
        });
        (findViewById(R.id.card_gfx_gs)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same gate with the key "game_settings", opening GFXGSActivity.
                if (!remoteConfig.a("game_settings")) {

                    if (userEmail.contentEquals("Trial Version")) {
                        Toast.makeText(MainActivity.this, "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.", Toast.LENGTH_SHORT).show();
                    } else {

                        startActivity(new Intent(MainActivity.this, GFXGSActivity.class).putExtra("userEmailId", userEmail));
                        MainActivity.this.finish();
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, GFXGSActivity.class).putExtra("userEmailId", userEmail));
                    MainActivity.this.finish();

                }
            }
        });
        (findViewById(R.id.card_gfx_ba)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same gate with the key "gfx_instan", opening GFXBActivity.
                if (!remoteConfig.a("gfx_instan")) {

                    if (userEmail.contentEquals("Trial Version")) {
                        Toast.makeText(MainActivity.this, "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.", Toast.LENGTH_SHORT).show();
                    } else {

                        startActivity(new Intent(MainActivity.this, GFXBActivity.class).putExtra("userEmailId", userEmail));
                        MainActivity.this.finish();
                    }
                } else {

                    startActivity(new Intent(MainActivity.this, GFXBActivity.class).putExtra("userEmailId", userEmail));
                    MainActivity.this.finish();

                }
            }
        });

        (findViewById(R.id.card_pubg)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // This card has no remote-config or trial gate. With auto boost and anti reset
                // both on, the saved anti-reset choice picks the apply method: 0 (Custom) uses
                // applyGraphicsSettings, and anything else uses applyInstantGraphicsSettings.
                // BoostActivity then opens with "Shortcut" in place of the email. If the apply
                // call returns false, the listener returns early and this activity stays open.
                // Example: AutoBoostGame true, AntiResetGFX true and CheckedAntiReset 1 take the
                // instant path.
                if (preferences.getBoolean("AutoBoostGame", false) && preferences.getBoolean("AntiResetGFX", false)) {
                    if (preferences.getInt("CheckedAntiReset", 0) == 0) {
                        if (preferences.applyGraphicsSettings(MainActivity.this)) {
                            startActivity(new Intent(getApplicationContext(), BoostActivity.class).putExtra("userEmailId", "Shortcut"));
                        } else {
                            return;
                        }
                    } else {
                        if (preferences.applyInstantGraphicsSettings(MainActivity.this)) {
                            startActivity(new Intent(getApplicationContext(), BoostActivity.class).putExtra("userEmailId", "Shortcut"));
                        } else {
                            return;
                        }
                    }

                } else {
                    // Auto boost is off here. If anti reset is on, the custom settings are applied
                    // and the result is ignored. Then the package saved under "VarianGame" is
                    // launched, or the default package string when nothing is saved.
                    if (!preferences.getBoolean("AutoBoostGame", false)) {
                        if (preferences.getBoolean("AntiResetGFX", false)) {
                            preferences.applyGraphicsSettings(MainActivity.this);
                        }
                        String game = preferences.getString("VarianGame", "com.tencent.ig");
                        // launchPackage ends the process with System.exit, so the finish call at
                        // the end of this listener is not reached on this path.
                        launchPackage(MainActivity.this, game);
                    } else {
                        // Auto boost on but anti reset off: BoostActivity opens without applying
                        // any settings.
                        startActivity(new Intent(getApplicationContext(), BoostActivity.class).putExtra("userEmailId", "Shortcut"));

                    }

                }


                // Reached on both BoostActivity paths, so the home screen closes behind the new
                // screen.
                finish();


            }
        });


        (findViewById(R.id.card_boost)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Same trial gate with the key "game_booster". From Android O, BoostActivity opens
                // only when BoostHelper.hasUsageStatsPermission returns true. When it returns
                // false, this listener does nothing further and the activity stays open.
                if (!remoteConfig.a("game_booster")) {

                    if (userEmail.contentEquals("Trial Version")) {
                        Toast.makeText(MainActivity.this, "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                            if (BoostHelper.hasUsageStatsPermission(MainActivity.this)) {
                                startActivity(new Intent(MainActivity.this, BoostActivity.class).putExtra("userEmailId", userEmail));
                                MainActivity.this.finish();
                            }


                        } else {
                            startActivity(new Intent(MainActivity.this, BoostActivity.class).putExtra("userEmailId", userEmail));
                            MainActivity.this.finish();
                        }
                    }
                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                        if (BoostHelper.hasUsageStatsPermission(MainActivity.this)) {
                            startActivity(new Intent(MainActivity.this, BoostActivity.class).putExtra("userEmailId", userEmail));
                            MainActivity.this.finish();
                        }


                    } else {
                        startActivity(new Intent(MainActivity.this, BoostActivity.class).putExtra("userEmailId", userEmail));
                        MainActivity.this.finish();
                    }

                }
            }
        });

        (findViewById(R.id.card_boost_setting)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Same pattern as the boost card with the key "device_boost", opening
                // RubbishCleanActivity. On Android O and later it also needs
                // hasUsageStatsPermission to return true.
                if (!remoteConfig.a("device_boost")) {

                    if (userEmail.contentEquals("Trial Version")) {
                        Toast.makeText(MainActivity.this, "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                            if (BoostHelper.hasUsageStatsPermission(MainActivity.this)) {
                                startActivity(new Intent(MainActivity.this, RubbishCleanActivity.class).putExtra("userEmailId", userEmail));
                                MainActivity.this.finish();
                            }


                        } else {
                            startActivity(new Intent(MainActivity.this, RubbishCleanActivity.class).putExtra("userEmailId", userEmail));
                            MainActivity.this.finish();
                        }
                    }
                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                        if (BoostHelper.hasUsageStatsPermission(MainActivity.this)) {
                            startActivity(new Intent(MainActivity.this, RubbishCleanActivity.class).putExtra("userEmailId", userEmail));
                            MainActivity.this.finish();
                        }


                    } else {
                        startActivity(new Intent(MainActivity.this, RubbishCleanActivity.class).putExtra("userEmailId", userEmail));
                        MainActivity.this.finish();
                    }

                }


            }
        });

        // The saved state is applied before the listener is attached, so restoring it does not run
        // the enable path or create another shortcut. The service is instead restarted directly
        // when the preference is true.
        this.autoBoostSwitch = (Switch) findViewById(R.id.AutoBoost);
        this.autoBoostSwitch.setChecked(preferences.getBoolean("AutoBoostGame", false));
        if (preferences.getBoolean("AutoBoostGame", false)) {
            startAutoBoostService();
        }
        this.autoBoostSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Gate with the key "auto_boost". For a trial user the preference is forced false
                // and the switch is unchecked. That uncheck calls this listener once more, which
                // takes the same branch; its own setChecked(false) changes nothing, so no further
                // callback follows.
                if (!remoteConfig.a("auto_boost")) {
                    if (userEmail.contentEquals("Trial Version")) {
                        preferences.putBoolean("AutoBoostGame", false);
                        autoBoostSwitch.setChecked(false);
                        Toast.makeText(MainActivity.this, "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isChecked) {
                            // Turning on acts only when AutoBoostService is not already running.
                            // It then shows the boost dialog and creates the shortcut: dynamic on
                            // O and later, through a launcher broadcast before that. Finally it
                            // starts the foreground service and saves true. If the service is
                            // already running, nothing changes, including the preference.
                            if (!BoostHelper.isServiceRunning(AutoBoostService.class, getApplicationContext())) {
                                showBoostDialog();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    createShortcut();
                                } else {
                                    createBoostShortcut();
                                }
                                startAutoBoostService();
                                Toast.makeText(MainActivity.this, "Fitur Auto Boost Diaktifkan", Toast.LENGTH_SHORT).show();
                                preferences.putBoolean("AutoBoostGame", true);
                            }
                        } else {
                            // Both switches' off paths remove the shortcut only when the other
                            // feature's preference is off, so the shortcut stays while either
                            // feature is on.
                            stopAutoBoost();

                            if (!preferences.getBoolean("AntiResetGFX", false)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    disableShortcuts();
                                } else {
                                    removeShortcut();
                                }
                            }

                            Toast.makeText(MainActivity.this, "Fitur Auto Boost Dinonaktifkan", Toast.LENGTH_SHORT).show();
                            preferences.putBoolean("AutoBoostGame", false);
                        }
                    }
                } else {
                    // Same enable and disable steps as above, reached when the gate lets everyone
                    // through.
                    if (isChecked) {
                        if (!BoostHelper.isServiceRunning(AutoBoostService.class, getApplicationContext())) {
                            showBoostDialog();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                createShortcut();
                            } else {
                                createBoostShortcut();
                            }
                            startAutoBoostService();
                            Toast.makeText(MainActivity.this, "Fitur Auto Boost Diaktifkan", Toast.LENGTH_SHORT).show();
                            preferences.putBoolean("AutoBoostGame", true);
                        }
                    } else {
                        stopAutoBoost();

                        if (!preferences.getBoolean("AntiResetGFX", false)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                disableShortcuts();
                            } else {
                                removeShortcut();
                            }
                        }

                        Toast.makeText(MainActivity.this, "Fitur Auto Boost Dinonaktifkan", Toast.LENGTH_SHORT).show();
                        preferences.putBoolean("AutoBoostGame", false);
                    }
                }


            }
        });

        // Restored before its listener is attached, for the same reason as the auto-boost switch.
        this.antiResetSwitch = (Switch) findViewById(R.id.AntiResetGFX);
        this.antiResetSwitch.setChecked(preferences.getBoolean("AntiResetGFX", false));

        this.antiResetSwitch.setOnCheckedChangeListener(new AntiResetToggle(remoteConfig));


        this.fpsCounterSwitch = (Switch) findViewById(R.id.FpsCounter);
        // Restored from "fps_counter", and the overlay service is restarted when that was on,
        // again before the listener exists.
        this.fpsCounterSwitch.setChecked(preferences.getBoolean("fps_counter", false));
        if (preferences.getBoolean("fps_counter", false)) {
            startFpsService();
        }
        this.fpsCounterSwitch.setOnCheckedChangeListener(new MainDialogHost(remoteConfig));

    }

    /**
     * The left drawer. Signing out hands this to SignOutListener, which finishes the activity.
     */
    class MainSignOutContext implements NavigationView.OnNavigationItemSelectedListener {
        final MainActivity activity = MainActivity.this;

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            // Handle navigation view item clicks here.
            int id = item.getItemId();

            // The first two items open fixed web links with ACTION_VIEW.
            if (id == R.id.nav_instagram) {
                Uri uri = Uri.parse("https://www.instagram.com/sample_user/");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(likeIng);

            } else if (id == R.id.nav_youtube) {
                Uri uri = Uri.parse("https://www.youtube.com/c/SampleChannel");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(likeIng);

            } else if (id == R.id.nav_rate) {
                try {
                    // A market: link needs a store app. When none can handle it,
                    // ActivityNotFoundException falls back to the https store page for this
                    // package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            } else if (id == R.id.nav_share) {
                // Plain-text ACTION_SEND carrying the store link built from this package name;
                // whichever app handles it sends the text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this JM Tools app at: " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            } else if (id == R.id.nav_privacy) {
                Uri uri = Uri.parse("https://sites.google.com/view/sample-app/privacy");
                Intent privacy = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(privacy);
            } else if (id == R.id.nav_logout) {
                // Firebase sign-out comes first, then the sign-in client held statically by
                // SplashActivity signs out. The completion listener is tied to this activity, so
                // the Task API drops it if the activity stops before sign-out finishes.
                FirebaseAuth.getInstance().signOut();
                SplashActivity.googleSignInClient.signOut().addOnCompleteListener(MainActivity.this, new SignOutListener(this));
            } else if (id == R.id.nav_dark_mode) {
                // Night mode counts as on when the key has never been written, so the first tap
                // switches to light mode. The choice is stored, then the activity finishes and
                // restarts with its own intent, keeping its extras, so the new theme applies.
                if (preferences.getBoolean("isNightMode", true)) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    preferences.putBoolean("isNightMode", false);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    preferences.putBoolean("isNightMode", true);
                }
                MainActivity.this.finish();
                startActivity(MainActivity.this.getIntent());
            }


            // Runs after every item, including the ones that have just finished the activity.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }

    }

    /**
     * The right drawer with the tune-ups, the CPU info popup and the gyroscope and root screens.
     */
    class MainDialogContext implements NavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Handle navigation view item clicks here.
            int id = item.getItemId();

            if (id == R.id.nav_sensor) {
                // The gyroscope screen is gated by the trial email only, with no remote-config
                // key.
                if (userEmail.contentEquals("Trial Version")) {
                    Toast.makeText(MainActivity.this, "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(MainActivity.this, GyroscopeActivity.class).putExtra("userEmailId", userEmail));
                    MainActivity.this.finish();

                }

            } else if (id == R.id.nav_display) {
                // These three items start the tune-up chains directly, without any gate.
                startDisplayCalibration();
            } else if (id == R.id.nav_os) {
                startAndroidTuneUp();
            } else if (id == R.id.nav_battery) {
                startBatteryTuneUp();
            } else if (id == R.id.nav_cpuinfo) {
                // The CPU info popup is trial-gated only. The view is inflated without a parent
                // and filled by showLayoutCPUInfo before the dialog is built. The null check
                // guards the window before its animation and transparent background are set.
                if (userEmail.contentEquals("Trial Version")) {
                    Toast.makeText(MainActivity.this, "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.", Toast.LENGTH_SHORT).show();
                } else {
                    LayoutInflater inflater = (LayoutInflater) MainActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                    View CPUInfo = inflater.inflate(R.layout.popup_cpu_info, null);
                    AlertDialog.Builder popupBuilder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogStyle);
                    popupBuilder.setView(CPUInfo);
                    showLayoutCPUInfo(CPUInfo);
                    popupBuilder.setNegativeButton("Tutup", new MainDismissListener(this));
                    final Dialog dialogChart = popupBuilder.create();
                    if (dialogChart.getWindow() != null) {
                        dialogChart.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
                        dialogChart.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    dialogChart.show();
                }

            } else if (id == R.id.nav_root) {
                // The root screen is trial-gated only and finishes this activity like the other
                // screens.
                if (userEmail.contentEquals("Trial Version")) {
                    Toast.makeText(MainActivity.this, "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(MainActivity.this, RootActivity.class).putExtra("userEmailId", userEmail));
                    MainActivity.this.finish();
                }
            }
            // Closes the right drawer, the END side, after every item.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.END);

            return true;
        }
    }

    /**
     * The Anti Reset GFX switch. Its dialog listeners create the shortcut and reset the switch.
     */
    class AntiResetToggle implements CompoundButton.OnCheckedChangeListener {
        final MainActivity activity = MainActivity.this;
        final FirebaseRemoteConfig remoteConfig;

        AntiResetToggle(FirebaseRemoteConfig remoteConfig) {
            this.remoteConfig = remoteConfig;
        }

        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Gate with the key "anti_reset". Turning on does not save the preference here.
            // Instead it opens a single-choice dialog of Custom and Instant with the saved
            // "CheckedAntiReset" index preselected, where 0 is Custom. The choice and the close
            // button are handed to AntiResetEnableListener and AntiResetDisableListener.
            if (!remoteConfig.a("anti_reset")) {
                // A trial user's switch is forced off. The uncheck re-enters this listener, which
                // takes the same branch and makes no further change.
                if (userEmail.contentEquals("Trial Version")) {
                    preferences.putBoolean("AntiResetGFX", false);
                    antiResetSwitch.setChecked(false);
                    Toast.makeText(MainActivity.this, "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.", Toast.LENGTH_SHORT).show();
                } else {
                    if (isChecked) {
                        final String[] antiReset = new String[]{"Custom", "Instant"};
                        AlertDialog.Builder pilih = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.AlertDialogStyle));
                        pilih.setTitle("Pilih Default Anti Reset GFX");
                        pilih.setSingleChoiceItems(antiReset, preferences.getInt("CheckedAntiReset", 0), new AntiResetEnableListener(this, antiReset));
                        pilih.setNegativeButton("Tutup", new AntiResetDisableListener(this));
                        // show returns the created dialog, so its window exists by the time the
                        // background and animation are set.
                        Dialog dialogPilih = pilih.show();
                        dialogPilih.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialogPilih.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
                    } else {
                        // Turning off removes the shortcut only when auto boost is also off,
                        // mirroring the auto-boost switch.
                        if (!preferences.getBoolean("AutoBoostGame", false)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                disableShortcuts();
                            } else {
                                removeShortcut();
                            }

                        }
                        Toast.makeText(MainActivity.this, "Fitur GFX Anti Reset Dinonaktifkan", Toast.LENGTH_SHORT).show();
                        preferences.putBoolean("AntiResetGFX", false);
                    }
                }
            } else {
                // Same steps, reached when the gate lets everyone through.
                if (isChecked) {
                    final String[] antiReset = new String[]{"Custom", "Instant"};
                    AlertDialog.Builder pilih = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.AlertDialogStyle));
                    pilih.setTitle("Pilih Default Anti Reset GFX");
                    pilih.setSingleChoiceItems(antiReset, preferences.getInt("CheckedAntiReset", 0), new AntiResetEnableListener(this, antiReset));
                    pilih.setNegativeButton("Tutup", new AntiResetDisableListener(this));
                    Dialog dialogPilih = pilih.show();
                    dialogPilih.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialogPilih.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
                } else {
                    if (!preferences.getBoolean("AutoBoostGame", false)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            disableShortcuts();
                        } else {
                            removeShortcut();
                        }

                    }
                    Toast.makeText(MainActivity.this, "Fitur GFX Anti Reset Dinonaktifkan", Toast.LENGTH_SHORT).show();
                    preferences.putBoolean("AntiResetGFX", false);
                }
            }


        }
    }

    /**
     * The FPS counter switch, which starts or stops the overlay service.
     */
    class MainDialogHost implements CompoundButton.OnCheckedChangeListener {
        final FirebaseRemoteConfig remoteConfig;

        MainDialogHost(FirebaseRemoteConfig remoteConfig) {
            this.remoteConfig = remoteConfig;
        }

        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Gate with the key "fps_counter". A trial user's preference is cleared, any overlay
            // is removed and the switch is unchecked.
            if (!remoteConfig.a("fps_counter")) {

                if (userEmail.contentEquals("Trial Version")) {
                    preferences.putBoolean("fps_counter", false);
                    FpsOverlayManager.removeOverlay(MainActivity.this);
                    fpsCounterSwitch.setChecked(false);
                    Toast.makeText(MainActivity.this, "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.", Toast.LENGTH_SHORT).show();
                } else {
                    if (isChecked) {

                        // From Android M an overlay needs the draw-over-other-apps permission.
                        // Without it the permission dialog is shown and the switch is unchecked.
                        // That re-enters this listener with isChecked false, so stopFpsCounter
                        // runs, the disabled toast appears and "fps_counter" is saved false.
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.canDrawOverlays(MainActivity.this)) {
                            BoostHelper.showOverlayPermissionDialog(MainActivity.this);
                            fpsCounterSwitch.setChecked(false);
                        } else {
                            // With the permission, the foreground service starts and a dialog
                            // explains how to move and hide the counter. Both "Switch_fps_counter"
                            // and "fps_counter" are saved true, but only "fps_counter" is read
                            // back in this class.
                            startFpsService();
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("FPS Monitor?");
                            builder.setMessage("FPS counter berhasil di Aktifkan!\n- Pindahkan ke mana saja di layar! \n- Ketuk dua kali untuk menyembunyikannya!");
                            builder.setPositiveButton("Oke!", new MainDialogCancelListener(this));
                            builder.show();
                            preferences.putBoolean("Switch_fps_counter", true);
                            preferences.putBoolean("fps_counter", true);
                        }

                        return;
                    } else {

                        // Turning off stops the service, removes the overlay and saves false.
                        stopFpsCounter();
                        Toast.makeText(MainActivity.this, "Fitur FPS Counter Dinonaktifkan", Toast.LENGTH_SHORT).show();
                        preferences.putBoolean("fps_counter", false);
                        return;
                    }
                }
            } else {
                // Same steps, reached when the gate lets everyone through.
                if (isChecked) {

                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.canDrawOverlays(MainActivity.this)) {
                        BoostHelper.showOverlayPermissionDialog(MainActivity.this);
                        fpsCounterSwitch.setChecked(false);
                    } else {
                        startFpsService();
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("FPS Monitor?");
                        builder.setMessage("FPS counter berhasil di Aktifkan!\n- Pindahkan ke mana saja di layar! \n- Ketuk dua kali untuk menyembunyikannya!");
                        builder.setPositiveButton("Oke!", new MainDialogCancelListener(this));
                        builder.show();
                        preferences.putBoolean("Switch_fps_counter", true);
                        preferences.putBoolean("fps_counter", true);
                    }

                    return;
                } else {

                    stopFpsCounter();
                    Toast.makeText(MainActivity.this, "Fitur FPS Counter Dinonaktifkan", Toast.LENGTH_SHORT).show();
                    preferences.putBoolean("fps_counter", false);
                    return;
                }
            }

        }
    }

    /**
     * Entry to the OS chain, used by the right drawer and by showTuneUpResult with index 1.
     */
    public void startAndroidTuneUp() {
        runAndroidTuneUp("Melakukan tune up untuk Android " + BoostHelper.getDeviceInfo());
    }

    public void finishOsTuneUp() {

        // Last stage of the OS chain. After 2000 ms it opens the success dialog, unless
        // rebootRequired is set, in which case showTuneUpResult is called with 4.
        final ProgressDialog progressWithLogo = ProgressDialog.show(this, Html.fromHtml("Melakukan tune up OS Android"), Html.fromHtml("Hampir selesai dengan menyetel sistem perangkat Android Anda..."), true);
        progressWithLogo.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressWithLogo.dismiss();
                } catch (Exception ignored) {
                }
                if (!MainActivity.rebootRequired) {
                    MainActivity.this.showSuccessDialog();
                } else {
                    MainActivity.this.showTuneUpResult(4);
                }
            }
        }, 2000);

    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, the left one before the right. Only with both closed
        // does the two-press exit apply.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            // A second press within two seconds leaves the app
            if (exitPending) {
                super.onBackPressed();
                return;
            }
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // After 2000 ms the flag is cleared, so a later press starts over with the toast.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * Bottom bar: Manage opens the right drawer, Menu the left one, and Home does nothing.
     * Returning true lets the tapped item show as selected; unknown ids return false and leave the
     * selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigationManage:
                    DrawerLayout drawerGFX = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawerGFX.openDrawer(GravityCompat.END);
                    break;
                case R.id.navigationMenu:
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.openDrawer(GravityCompat.START);
                    break;
                case R.id.navigationHome:
                    break;
                default:

                    return false;
            }

            return true;
        }

    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initialize looks up views, and preferences and
        // firebaseAuth must be assigned before initialize reads them.
        setContentView(R.layout.activity_main);
        preferences = new GameConfigManager(this);
        // Translucent status and navigation bars let the layout draw behind the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


        firebaseAuth = FirebaseAuth.getInstance();


        // Both receivers deliver on the main thread, so neither runs before onCreate returns. By
        // then initialize has set the gauge fields that batteryValueReceiver uses.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(batteryValueReceiver, new IntentFilter("batteryValue"));


        initialize();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the two registrations in onCreate. Unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(this.batteryReceiver);
        unregisterReceiver(this.batteryValueReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rating dialog builder runs on every resume, including after a drawer item restarts
        // the activity.
        showFeedbackDialog(this);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The background animations resume while the activity is visible and pause in onStop, so
        // they do not run off screen.
        this.backgroundCard1.resume();
        this.backgroundCard2.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.backgroundCard1.pause();
        this.backgroundCard2.pause();
    }

    /**
     * Entry to the battery chain, used by the right drawer and by showTuneUpResult with index 2.
     */
    public void startBatteryTuneUp() {
        runBatteryOptimization("Mencoba mengoptimalkan penggunaan baterai Anda oleh semua aplikasi yang terpasang di perangkat Anda");
    }

    public void finishBatteryOptimization() {
        // Last stage of the battery chain. After 2000 ms the success dialog and a success toast
        // always appear, whatever rebootRequired holds.
        final ProgressDialog progressWithLogo = ProgressDialog.show(this, Html.fromHtml("Melakukan optimasi penggunaan baterai"), Html.fromHtml("Hampir selesai dengan meningkatkan masa pakai baterai Anda..."), true);
        progressWithLogo.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressWithLogo.dismiss();
                } catch (Exception ignored) {
                }
                MainActivity.rebootRequired.booleanValue();

                MainActivity.this.showSuccessDialog();
                Toast.makeText(MainActivity.this.getBaseContext(), "Berhasil mengoptimalkan penggunaan baterai Anda", Toast.LENGTH_SHORT).show();

            }
        }, 2000);
    }

    public void showBoostDialog() {
        // Shown each time auto boost is switched on; its button only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Boost Games");
        builder.setMessage("Start Your Games from Here to play them smoother!");
        builder.setPositiveButton("Oke!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
            }
        });
        builder.show();
    }

    public void createBoostShortcut() {
        // Shortcut path before O. It asks the launcher, through its install broadcast, for a
        // home-screen icon with the same name as the dynamic shortcut that opens ShortcutActivity.
        // "duplicate" is set false to ask the launcher not to add a second copy. removeShortcut
        // sends the matching uninstall broadcast.
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", "PUBGM BOOST");
        Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher_circle);
        shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", shortcutIconResource);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), ShortcutActivity.class));
        sendBroadcast(shortcutIntent);
        Toast.makeText(this, "Shortcut PUBGM BOOSTER Telah Berhasil Dibuat.", Toast.LENGTH_SHORT).show();
    }

    public void showLayoutCPUInfo(View view) {
        // Builds the popup text one field per line. The order is chipset, GL ES version, Vulkan,
        // architecture, manufacturer, model, resolution, size, density, Android version and API
        // level. A blank line and the raw text from BoostHelper.readCpuInfo follow.
        TextView gfxInfo = view.findViewById(R.id.cpuInfo);

        StringBuilder info = new StringBuilder();
        String osVersion = "Android Version : " + Build.VERSION.RELEASE + "\n";
        String apiLevel = "API Level : " + Build.VERSION.SDK_INT + "\n";
        String device = "Manufacturer : " + Build.MANUFACTURER.toUpperCase() + "\n";
        String model = "Model : " + Build.MODEL.toUpperCase() + "\n";
        String chipset = "Chipset : " + Build.HARDWARE.toUpperCase() + "\n";
        String openGl = "GPU OpenGL : OpenGL ES " + BoostHelper.getGlEsVersion(this) + "\n";
        String vulkan = "Tidak Support";
        // Vulkan support is decided from SDK_INT alone: API 24 or higher prints "Vulkan 1.1", and
        // anything lower prints the not-supported text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            vulkan = "Vulkan 1.1";
        }
        String gpuVulkan = "GPU Vulkan : " + vulkan + "\n";
        String architecture = "Architecture : " + BoostHelper.getCpuBitness() + "\n";

        // The pattern gives digit grouping and exactly two decimals, so 6.443 formats as "6.44".
        DecimalFormat df = new DecimalFormat("#,###,###,##0.00");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The diagonal comes from the physical pixels per inch on each axis. Example: 2340 px at
        // 400 ydpi is 5.85 inches tall, and 1080 px at 400 xdpi is 2.7 inches wide. sqrt(34.2225 +
        // 7.29) is about 6.44.
        double yInch = dm.heightPixels / dm.ydpi;
        double xInch = dm.widthPixels / dm.xdpi;
        double inches = Math.sqrt(Math.pow(xInch, 2) + Math.pow(yInch, 2));
        String inchText = df.format(inches);
        // Density times 160, so a density of 2.75 gives 440.
        int dpi = (int) (dm.density * DisplayMetrics.DENSITY_DEFAULT);
        // Prints the height first, then the width.
        String resolution = "Screen Resolution : " + dm.heightPixels + " * " + dm.widthPixels + " Pixels" + "\n";
        String size = "Screen Size : " + inchText + " Inches" + "\n";
        String deviceDpi = "Density Dpi : " + dpi + " Dpi" + "\n";

        info.append(chipset);
        info.append(openGl);
        info.append(gpuVulkan);
        info.append(architecture);
        info.append(device);
        info.append(model);
        info.append(resolution);
        info.append(size);
        info.append(deviceDpi);
        info.append(osVersion);
        info.append(apiLevel);

        String cpuInfo = BoostHelper.readCpuInfo();
        String result = info.toString() + "\n" + cpuInfo;

        gfxInfo.setText(result);
    }

    /**
     * Entry to the display chain, used by the right drawer and by showTuneUpResult with index 0.
     */
    public void startDisplayCalibration() {
        runDisplayCalibration("Mengkalibrasi layar sentuh perangkat Anda: " + BoostHelper.getDeviceName());
    }

    public void finishDisplayCalibration() {

        // Last stage of the display chain. After 4000 ms it opens the success dialog, unless
        // rebootRequired is set, in which case showTuneUpResult gets 3.
        final ProgressDialog progressWithLogo = ProgressDialog.show(this, Html.fromHtml("Melakukan kalibrasi tampilan"), Html.fromHtml("Hampir selesai dengan melakukan kalibrasi tampilan..."), true);
        progressWithLogo.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressWithLogo.dismiss();
                } catch (Exception ignored) {
                }
                if (!MainActivity.rebootRequired) {
                    MainActivity.this.showSuccessDialog();
                } else {
                    MainActivity.this.showTuneUpResult(3);
                }
            }
        }, 4000);

    }


    public void updateMemoryProgress() {
        // Shows used RAM as a whole percentage on the arc gauge, refreshed on each batteryValue
        // broadcast.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // Long division truncates to whole megabytes before widening. Example: 6144 MB total and
        // 2048 MB available give 4096 used, 66.67 percent, drawn as 66. The int casts change
        // nothing because the values are already whole.
        double availableMegs = (memoryInfo.availMem / 1048576L);
        double totalMegs = (memoryInfo.totalMem / 1048576L);

        double percent = (((int) totalMegs - (int) availableMegs) / totalMegs) * 100;
        this.memoryProgress.setProgress((int) percent);
    }

    public void freeStorage() {
        // Calls the hidden PackageManager.freeStorageAndNotify through reflection
        StorageObserver localStorageObserver = new StorageObserver();
        PackageManager pm = getPackageManager();
        // getDeclaredMethods on the runtime class sees only methods declared on that concrete
        // class, not inherited ones. The first method with a matching name is invoked with
        // Long.MAX_VALUE and the observer.
        Method[] methods = pm.getClass().getDeclaredMethods();
        int len = methods.length;
        int i = 0;
        while (true) {
            if (i < len) {
                final Method m = methods[i];
                if (m.getName().equals("freeStorageAndNotify")) {
                    try {
                        // A wrong signature, an access failure or a security failure lands here
                        // and is only logged under "error". The loop stops after the first match
                        // either way, and with no match nothing happens.
                        m.invoke(pm, Long.MAX_VALUE, localStorageObserver);
                    } catch (Exception ex) {
                        Log.d("error", String.valueOf(ex.getMessage()));
                    }
                    break;
                }
                i++;
            } else {
                break;
            }
        }
    }

    /**
     * Binder callback object handed to the reflective call. Its completion method is empty, so the
     * outcome is never reported.
     */
    private class StorageObserver extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(String path, boolean succeeded) {

        }
    }

    public void showSuccessDialog() {
        // Clears rebootRequired first, so the next finish stage of any chain goes straight to this
        // dialog. Title and message are HTML with font colors. The Ok handler is empty because
        // AlertDialog buttons dismiss the dialog themselves.
        rebootRequired = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Spanned htmlAsSpanned = Html.fromHtml("<font color=\"white\">" +
                BoostHelper.getDeviceName() + "<br>" + BoostHelper.getDeviceInfo() + "</font>");

        builder.setTitle(htmlAsSpanned);
        builder.setMessage(Html.fromHtml("<font color=\"green\"><b>SUCCESS <br><br></b></font>" +
                "<b><font color=\"white\"> Silakan restart perangkat agar perubahan diterapkan.</font></b>"));
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //services
    public void startFpsService() {
        Intent fpsServiceIntent = new Intent(MainActivity.this, FpsService.class);
        // ContextCompat uses startForegroundService from Android O and startService before that.
        // From O, the service has to call startForeground soon after starting or the system stops
        // it.
        ContextCompat.startForegroundService(MainActivity.this, fpsServiceIntent);
    }

    public void startAutoBoostService() {
        Intent autoBoostService = new Intent(MainActivity.this, AutoBoostService.class);
        // Same foreground start for the auto-boost service. It runs at startup when its preference
        // is on and whenever the switch enables it.
        ContextCompat.startForegroundService(MainActivity.this, autoBoostService);

    }

}
