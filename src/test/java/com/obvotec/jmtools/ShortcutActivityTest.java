/*
 * Robolectric tests for the home-screen shortcut activity, which checks sign-in, that the game is
 * installed and usage access, then may apply a saved graphics profile, launch the game or the
 * boost screen, and start services. Each test signs in through Google and Firebase, sets the
 * preference flags, and may write or delete the game's saved profile file. run() then builds the
 * activity and lists what it started, activities first and services after, in order. Preferences
 * are cleared before each test and Firebase is signed out after it, so no state leaks between
 * tests.
 */
package com.obvotec.jmtools;

import static com.obvotec.jmtools.Fixtures.app;
import static com.obvotec.jmtools.Fixtures.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.services.AutoBoostService;
import com.obvotec.jmtools.services.FpsService;
import com.obvotec.jmtools.util.BoostHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutActivityTest {
    static final String GAME = "com.tencent.ig";
    GameConfigManager prefs;
    File uc;

    @Before
    public void setUp() throws Exception {
        prefs = new GameConfigManager(app());
        prefs.clearAll();
        // Path of the saved profile for GAME under the key "uc", as BoostHelper computes it;
        // profileFile writes or deletes it.
        uc = new File(BoostHelper.getSavedConfigPath(GAME, "uc"));
        signIn("Player");
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Gets an ID token for the given display name and signs Firebase in with it.
     */
    private static void signIn(String name) throws Exception {
        String token = GoogleSignIn.getSignedInAccountFromIntent(GoogleSignIn.resultIntentFor("user@example.com", name)).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
    }

    private void profileFile(boolean present) throws Exception {
        // Parent directories are made first so the write can succeed on a fresh file system.
        uc.getParentFile().mkdirs();
        if (present) Files.write(uc.toPath(), "[UserCustom DeviceProfile]\nold\n\n[BackUp DeviceProfile]\nb\n".getBytes());
        else uc.delete();
    }

    /**
     * Sets the four preference keys the shortcut reads; checkedAntiReset 1 picks the instant
     * profile, as the toasts in the tests show.
     */
    private void flags(boolean autoBoost, boolean antiReset, int checkedAntiReset, boolean fps) {
        prefs.putBoolean("AutoBoostGame", autoBoost);
        prefs.putBoolean("AntiResetGFX", antiReset);
        prefs.putInt("CheckedAntiReset", checkedAntiReset);
        prefs.putBoolean("fps_counter", fps);
    }

    /** Runs the shortcut; returns what it started: activities by class or package, then services, in order. */
    private List<String> run() {
        ShortcutActivity a = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        // The shortcut always finishes at once, whatever it did.
        assertTrue(a.isFinishing());
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            ComponentName c = i.getComponent();
            // The game is recorded by package, other activities by short class name plus their
            // userEmailId extra, e.g. ".BoostActivity:Shortcut".
            started.add(c.getPackageName().equals(GAME) ? GAME : c.getShortClassName() + ":" + i.getStringExtra("userEmailId"));
        }
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) started.add(i.getComponent().getShortClassName());
        return started;
    }

    @Test
    public void loginGameAndUsageAccessChecksStartNothing() throws Exception {
        signIn(null); // a user with no name
        assertEquals(Collections.emptyList(), run());
        assertEquals("Harap login di aplikasi BOOSTER dulu.", ShadowToast.getTextOfLatestToast());
        FirebaseAuth.getInstance().signOut(); // signed out from the dashboard: no user at all
        // Cleared so the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        assertEquals(Collections.emptyList(), run());
        assertEquals("Harap login di aplikasi BOOSTER dulu.", ShadowToast.getTextOfLatestToast());

        signIn("Player");
        flags(true, false, 0, false);
        assertEquals(Collections.emptyList(), run());
        assertEquals("Harap pastikan bahwa Pubg Mobile diinstal", ShadowToast.getTextOfLatestToast());

        install(GAME, "PUBG MOBILE");
        AppOpsManager ops = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        // With usage access ignored, the shortcut starts nothing even though sign-in and install
        // checks pass.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app().getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(Collections.emptyList(), run());
    }

    @Test
    public void autoBoostWithAntiResetAppliesProfileThenBoostsWithServices() throws Exception {
        install(GAME, "PUBG MOBILE");
        profileFile(true);
        flags(true, true, 0, true);
        // With both flags on, the order is the boost screen first, then FpsService, then
        // AutoBoostService.
        assertEquals(List.of(".BoostActivity:Shortcut", ".services.FpsService", ".services.AutoBoostService"), run());
        assertEquals("Konfigurasi berhasil diterapkan...", ShadowToast.getTextOfLatestToast());
        // Applying the profile rewrites the file so it contains the CVar line asserted here.
        assertTrue(new String(Files.readAllBytes(uc.toPath())).contains("+CVars=r.ACESStyle=1"));

        // Instant profile; with the FPS counter already running neither service is started again.
        profileFile(true);
        flags(true, true, 1, true);
        ActivityManager.RunningServiceInfo fps = new ActivityManager.RunningServiceInfo();
        fps.service = new ComponentName(app(), FpsService.class);
        // Reports FpsService as running, so the shortcut sees the counter as already active.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(fps));
        assertEquals(List.of(".BoostActivity:Shortcut"), run());
        assertEquals("Konfigurasi Instant berhasil diterapkan...", ShadowToast.getTextOfLatestToast());

        // A profile that cannot be applied stops the shortcut before anything starts.
        profileFile(false);
        // The flags from the instant case still hold; only the missing file changes the result.
        assertEquals(Collections.emptyList(), run());
    }

    @Test
    public void antiResetAloneLaunchesGameAutoBoostAloneBoostsNeitherDoesNothing() throws Exception {
        install(GAME, "PUBG MOBILE");
        profileFile(true);
        flags(false, true, 0, true);
        // Anti-reset without auto-boost launches the game itself rather than the boost screen.
        assertEquals(List.of(GAME, ".services.FpsService"), run());
        assertEquals("Konfigurasi berhasil diterapkan...", ShadowToast.getTextOfLatestToast());

        // The game starts even when the instant profile fails.
        profileFile(false);
        flags(false, true, 1, false);
        assertEquals(List.of(GAME), run());

        flags(true, false, 0, false);
        // Auto-boost alone opens the boost screen, and AutoBoostService appears twice in the
        // started-service record.
        assertEquals(List.of(".BoostActivity:Shortcut", ".services.AutoBoostService", ".services.AutoBoostService"), run());

        flags(false, false, 0, true);
        // The FPS flag alone, with neither boost nor anti-reset, starts nothing.
        assertEquals(Collections.emptyList(), run());
    }
}
