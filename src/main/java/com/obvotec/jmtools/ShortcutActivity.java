/*
 * Starts a game boost from a shortcut without showing a screen of its own; onResume finishes the
 * activity, so a branch that starts nothing simply ends. It requires a signed-in Firebase user
 * with a non-empty display name, a launch intent for the package named by the VarianGame
 * preference, and usage-stats permission. The AutoBoostGame and AntiResetGFX preferences then
 * decide the next step. It may apply graphics settings, then either opens BoostActivity with the
 * "Shortcut" marker or launches the game directly. Along the way it may start FpsService and
 * AutoBoostService as foreground services.
 */
package com.obvotec.jmtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.services.AutoBoostService;
import com.obvotec.jmtools.services.FpsService;
import com.obvotec.jmtools.util.BoostHelper;

public class ShortcutActivity extends Activity {

    private GameConfigManager prefs;
    private FirebaseAuth auth;
    private Intent launchIntent;


    /**
     * ContextCompat starts it as a foreground service on versions that require one, and as a plain
     * service otherwise.
     */
    public void startFpsService() {

        ContextCompat.startForegroundService(this, new Intent(this, FpsService.class));

    }

    public void startAutoBoostService() {
        ContextCompat.startForegroundService(this, new Intent(this, AutoBoostService.class));
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Toast.makeText(this,"Gagal save ", Toast.LENGTH_SHORT);

        auth = FirebaseAuth.getInstance();
        // userEmail holds the display name here. A null user or an empty name leads to the sign-in
        // toast at the end.
        String userEmail = auth.getCurrentUser() == null ? null : auth.getCurrentUser().getDisplayName();
        prefs = new GameConfigManager(this);

        if (userEmail != null && !userEmail.isEmpty()){
            // The package comes from the VarianGame preference, with a fixed default. A missing
            // launch intent shows the install toast.
            launchIntent = getPackageManager().getLaunchIntentForPackage(prefs.getString("VarianGame", "com.tencent.ig"));
            if (launchIntent != null) {
                // Without usage-stats permission nothing is started, and onResume closes the
                // activity.
                if (BoostHelper.hasUsageStatsPermission(this)) {
                    if (prefs.getBoolean("AutoBoostGame", false) && prefs.getBoolean("AntiResetGFX", false)) {

                            // CheckedAntiReset 0 selects the full applyGraphicsSettings; any other
                            // value selects applyInstantGraphicsSettings. A false result from
                            // either returns before anything is launched.
                            if (prefs.getInt("CheckedAntiReset", 0) == 0) {
                                if (!prefs.applyGraphicsSettings(this)) return;
                                // The userEmailId extra carries the literal "Shortcut" rather than
                                // an address.
                                startActivity((new Intent(getApplicationContext(), BoostActivity.class)).putExtra("userEmailId", "Shortcut"));
                                finish();
                                if (prefs.getBoolean("fps_counter", false) && !BoostHelper.isServiceRunning(FpsService.class, getApplicationContext())){
                                    startFpsService();
                                }
                                // If FpsService is reported running, the method returns here and
                                // startAutoBoostService below is not reached.
                                if (BoostHelper.isServiceRunning(FpsService.class, getApplicationContext())) return;
                            }else{
                                if (!prefs.applyInstantGraphicsSettings(this)) return;
                                startActivity((new Intent(getApplicationContext(), BoostActivity.class)).putExtra("userEmailId", "Shortcut"));
                                finish();
                                if (prefs.getBoolean("fps_counter", false) && !BoostHelper.isServiceRunning(FpsService.class, getApplicationContext())){
                                    startFpsService();
                                }
                                if (BoostHelper.isServiceRunning(FpsService.class, getApplicationContext())) return;
                            }
                                startAutoBoostService();

                    } else {

                        // With AutoBoostGame off and AntiResetGFX on, settings are applied and the
                        // game opens directly, whatever the apply call returns. With both off,
                        // nothing is launched.
                        if (!prefs.getBoolean("AutoBoostGame", false)) {
                            if (prefs.getBoolean("AntiResetGFX", false)) {
                                if (prefs.getInt("CheckedAntiReset", 0) == 0) {
                                    prefs.applyGraphicsSettings(this);
                                    startActivity(launchIntent);
                                    finish();
                                    if (prefs.getBoolean("fps_counter", false) && !BoostHelper.isServiceRunning(FpsService.class, getApplicationContext())) {
                                        startFpsService();
                                    }
                                } else {
                                    prefs.applyInstantGraphicsSettings(this);
                                    startActivity(launchIntent);
                                    finish();
                                    if (prefs.getBoolean("fps_counter", false) && !BoostHelper.isServiceRunning(FpsService.class, getApplicationContext())) {
                                        startFpsService();
                                    }
                                }

                            }

                        } else {

                            // With AutoBoostGame on and AntiResetGFX off, the auto-boost service
                            // starts before BoostActivity, and is started again below unless
                            // FpsService is reported running.
                            startAutoBoostService();
                            startActivity((new Intent(getApplicationContext(), BoostActivity.class)).putExtra("userEmailId", "Shortcut"));
                            finish();
                            if (prefs.getBoolean("fps_counter", false) && !BoostHelper.isServiceRunning(FpsService.class, getApplicationContext())) {
                                startFpsService();
                            }
                            if (BoostHelper.isServiceRunning(FpsService.class, getApplicationContext())) return;
                            startAutoBoostService();
                        }
                    }
                }
            } else {
                Toast.makeText(this,"Harap pastikan bahwa Pubg Mobile diinstal", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this,"Harap login di aplikasi BOOSTER dulu.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing on resume closes the activity even when onCreate started nothing, so it never
        // stays on screen.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
