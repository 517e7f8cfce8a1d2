/*
 * Robolectric tests for the automatic boost. The first drives AutoBoostService through foreground
 * changes made with Fixtures.used. It expects the boost screen to open for the game, a single
 * battery toast, the ODPaks folder to be deleted on leaving, and a restart after destroy. The
 * second opens AutoBoostActivity directly and checks the profile rewrite, the shown game, the keep
 * switch, boosting and cancelling. Both share the static kill list and the preferences reset in
 * setUp.
 */
package com.obvotec.jmtools;

import static com.obvotec.jmtools.Fixtures.app;
import static com.obvotec.jmtools.Fixtures.install;
import static com.obvotec.jmtools.Fixtures.used;
import static com.obvotec.jmtools.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.services.AutoBoostService;
import com.obvotec.jmtools.util.BoostHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Fixtures.KillRecorder.class)
public class AutoBoostTest {
    /**
     * GAME is installed and becomes the boosted app; CHAT is only ever reported as used, never
     * installed, and stands for the app the foreground moves to.
     */
    static final String GAME = "com.tencent.ig";
    static final String CHAT = "com.example.chat";
    /**
     * Kept in a field so tearDown can destroy the service even when a test fails halfway.
     */
    ServiceController<AutoBoostService> service;
    GameConfigManager prefs;
    SharedPreferences state;

    @Before
    public void setUp() {
        // killed is static, so it is emptied here to keep one test's kills out of the next.
        Fixtures.KillRecorder.killed.clear();
        prefs = new GameConfigManager(app());
        state = PreferenceManager.getDefaultSharedPreferences(app());
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy(); // stops the 1-second timer
    }

    @Test
    public void serviceOpensBoostScreenForGameDeletesOdpaksOnLeavingToastsAndRestarts() throws Exception {
        install(GAME, "PUBG MOBILE");
        prefs.putBoolean("AutoBoostGame", true);
        prefs.putBoolean("HapusOdpack", true);
        long now = System.currentTimeMillis();
        // Usage times only ever get newer in this test: CHAT at −3000 ms, GAME at −2000, CHAT
        // again at −1000, so each call makes its package the latest foreground app.
        used(CHAT, now - 3000);
        service = Robolectric.buildService(AutoBoostService.class).create().startCommand(0, 1);
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("JmServiceChannel", n.getChannelId());

        // Waits until the service has seen CHAT; only then is GAME reported, so the switch is seen
        // as a change.
        waitFor(() -> CHAT.equals(BoostHelper.getLastFgApp(app())), 5000);
        used(GAME, now - 2000); // the game comes to the foreground
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda store the intent it found, since a captured local
        // must stay effectively final.
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, 5000);
        assertEquals(AutoBoostActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(GAME, started[0].getStringExtra("boostedApp"));
        assertFalse(BoostHelper.isGameFocus(app()));
        waitFor(() -> GAME.equals(BoostHelper.getLastFgApp(app())), 5000);

        // Battery news while the game is boosted and kept boosted: one toast, then none for 100 s.
        BoostHelper.setBoostEnabled(true, app());
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80);
        // The same intent is sent first as a sticky broadcast and then again as a plain one.
        app().sendStickyBroadcast(battery);
        waitFor(() -> ShadowToast.shownToastCount() == 1, 5000);
        assertEquals("JM TOOLS - Game Boosted", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        app().sendBroadcast(battery);
        Thread.sleep(300); // the notice goes through a worker thread
        waitFor(() -> true, 0);
        // Still one toast: the second notice, inside the 100 s window, shows nothing.
        assertEquals(1, ShadowToast.shownToastCount());

        // Leaving the game deletes the ODPaks folder; no second boost screen.
        File odp = new File(BoostHelper.getSavedConfigPath("com.tencent.ig", "odp"));
        // mkdirs returns false if the folder already exists, so a leftover from an earlier run
        // fails the test here.
        assertTrue(odp.mkdirs());
        // A one-byte file makes the folder non-empty, so the deletion must remove its contents
        // too.
        Files.write(new File(odp, "a.pak").toPath(), new byte[]{1});
        used(CHAT, now - 1000);
        waitFor(() -> !odp.exists(), 5000);
        assertEquals(null, shadowOf(app()).getNextStartedActivity());

        // Destroying the service broadcasts the restart; the receiver's worker starts it again.
        service.destroy();
        // Set to null so tearDown does not destroy the service a second time.
        service = null;
        waitFor(() -> true, 0);
        Intent restarted = shadowOf(app()).getNextStartedService();
        assertEquals(AutoBoostService.class.getName(), restarted.getComponent().getClassName());
    }

    private AutoBoostActivity startScreen() {
        return Robolectric.buildActivity(AutoBoostActivity.class,
                new Intent(app(), AutoBoostActivity.class).putExtra("boostedApp", GAME)).setup().get();
    }

    @Test
    public void screenAppliesProfileShowsGameKeepsSwitchBoostsAndPlays() throws Exception {
        // install returns the icon drawable, so assertSame below checks the screen shows that very
        // object.
        Drawable icon = install(GAME, "PUBG MOBILE");
        used(CHAT, System.currentTimeMillis() - 3000);
        used("com.example.mail", System.currentTimeMillis() - 4000);
        prefs.putBoolean("AntiResetGFX", true);
        File uc = new File(BoostHelper.getSavedConfigPath(GAME, "uc"));
        uc.getParentFile().mkdirs();
        // An old custom section and a backup section; the check below expects the old line gone
        // and the new CVar written.
        Files.write(uc.toPath(), "[UserCustom DeviceProfile]\nold\n\n[BackUp DeviceProfile]\nbackup\n".getBytes());
        AutoBoostActivity a = startScreen();

        String profile = new String(Files.readAllBytes(uc.toPath()));
        assertTrue(profile.contains("+CVars=r.ACESStyle=1") && !profile.contains("old"));
        assertEquals("PUBG MOBILE", ((TextView) a.findViewById(R.id.appName)).getText().toString());
        assertSame(icon, ((ImageView) a.findViewById(R.id.gameIcon)).getDrawable());
        assertEquals(GAME, BoostHelper.getLastFgApp(app()));

        CompoundButton keep = a.findViewById(R.id.mSwitch);
        // The switch opens checked; one click unchecks it and must turn keep-boost off.
        assertTrue(keep.isChecked());
        keep.performClick();
        assertFalse(BoostHelper.isKeepBoost(app()));

        View root = a.getWindow().getDecorView();
        Fixtures.withText(root, "Boost").performClick();
        assertTrue(BoostHelper.isBoostEnabled(app()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.boostingView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.messageBoostView).getVisibility());
        // Boosting runs in the background; the result view may take up to 15 s to appear.
        waitFor(() -> a.findViewById(R.id.boostedView).getVisibility() == View.VISIBLE, 15000);
        assertEquals(View.GONE, a.findViewById(R.id.boostingView).getVisibility());
        assertTrue(Fixtures.KillRecorder.killed.contains(CHAT));
        // the seven games and this app, however many packages were checked
        assertEquals(8, ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                com.obvotec.jmtools.util.AppUtils.class, "restrictedPackages")).size());
        // The expected text ends in a space, and the memory percentage may be negative.
        assertTrue(((TextView) a.findViewById(R.id.nbrAppsCleared)).getText().toString().matches("Cleared \\d+ Background Tasks "));
        assertTrue(((TextView) a.findViewById(R.id.freeRamPercent)).getText().toString().matches("Free Memory : -?\\d+%"));
        assertEquals(GAME, state.getString("lastBoostedApp", null));
        Fixtures.withText(root, "Main").performClick();
        assertTrue(a.isFinishing());

        // A fresh screen for the cancel path: its button must turn boost off and close the screen.
        AutoBoostActivity again = startScreen();
        Fixtures.withText(again.getWindow().getDecorView(), "Batal").performClick();
        assertFalse(BoostHelper.isBoostEnabled(app()));
        assertTrue(again.isFinishing());
    }
}
