/*
 * Robolectric tests for the main dashboard. Before each test a user named Player is signed in
 * through Firebase Auth with a Google ID token, and afterwards the remote config values, the FPS
 * overlay and the default night mode are reset, because they are process-wide and would leak into
 * later tests. Helpers launch the activity with a userEmailId extra and drain the main looper,
 * click views, read private view fields by reflection, register resolvable intents, and list
 * window views and dynamic shortcut ids. Several tests launch more than one activity instance and
 * rely on preferences, files and shortcuts surviving between them.
 */
package com.obvotec.jmtools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.*;
import android.hardware.*;
import android.net.Uri;
import android.os.*;
import android.os.Process;
import android.provider.Settings;
import android.view.*;
import android.view.animation.LinearInterpolator;
import android.widget.*;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obvotec.jmtools.overlay.FpsOverlayManager;
import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.services.AutoBoostService;
import com.obvotec.jmtools.services.FpsService;
import com.obvotec.jmtools.util.BoostHelper;
import com.obvotec.jmtools.views.circleprogress.ArcProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.*;

/** The dashboard: battery and gauges, greeting, trial gate, both drawers, cards, switches and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * TRIAL is passed as the user id to act as a trial user; LOCKED is the toast expected for
     * every gated item.
     */
    static final String EMAIL = "player@example.com", TRIAL = "Trial Version";
    static final String LOCKED = "Masuk dengan Tombol Subscribe untuk membuka Fitur ini.";
    /**
     * The expected gauge colours; which one is chosen depends on the level, temperature or disk
     * use.
     */
    static final int RED = Color.parseColor("#FF1313"), ORANGE = Color.parseColor("#FFB436"), GREEN = Color.parseColor("#1FDC28");

    Application app;
    GameConfigManager prefs;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        prefs = new GameConfigManager(app);
        // The signed-in account supplies the name shown in the greeting and the session that
        // sign-out must end.
        FirebaseAuth.getInstance().signInWithCredential(com.google.firebase.auth.GoogleAuthProvider.getCredential(
                GoogleSignIn.getSignedInAccountFromIntent(GoogleSignIn.resultIntentFor(EMAIL, "Player")).getResult().getIdToken(), null));
    }

    @After
    public void reset() {
        // Empty activated values close the remote feature flags that a test opened.
        FirebaseRemoteConfig.getInstance().setActivatedValuesForTest(Collections.emptyMap());
        // The FPS test adds a counter view to the WindowManager, which outlives the activity, so
        // it is removed here.
        FpsOverlayManager.removeOverlay(app);
        // The default night mode is static, so a dark-mode test would otherwise change later
        // launches.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private MainActivity start(String user) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("userEmailId", user)).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(MainActivity a, int id) {
        // Clearing toasts first makes getTextOfLatestToast report only what this click produced.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        idle();
    }

    private static Intent started(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Checks both the target class and the forwarded user, and returns the intent so callers can
     * start the next screen from it.
     */
    private static Intent assertOpens(MainActivity a, Class<?> screen, String user) {
        Intent next = started(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(user, next.getStringExtra("userEmailId"));
        return next;
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private field declared on the view's own class, such as centerTitle or wavePaint;
     * renaming one breaks these tests.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static int paint(View v, String name) throws Exception {
        return ((Paint) field(v, name)).getColor();
    }

    /**
     * Registers an activity for the intent so the package manager resolves it; used to make the
     * game launchable and a browser available.
     */
    private void resolve(Intent intent, String pkg, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = name;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private List<View> windows() {
        // The views currently added to the WindowManager, as the shadow records them; used to find
        // the FPS counter overlay.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private static String title(AlertDialog d) {
        return shadowOf(d).getTitle().toString();
    }

    private static String serviceOf(Intent i) {
        return i.getComponent().getClassName();
    }

    private List<String> dynamicShortcutIds() {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo s : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) ids.add(s.getId());
        return ids;
    }

    @Test
    public void batteryBroadcastSetsTextsAndGauges() throws Exception {
        // The registered gyroscope makes the sensor text read as available.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 1024 MiB free of 4096 MiB means (4096 - 1024) / 4096 = 75% used, which the RAM arc must
        // show.
        mem.availMem = 1024L << 20;
        mem.totalMem = 4096L << 20;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(mem);
        // 1,000,000 blocks with 100,000 available means 90% used, shown as "90 %" and drawn in
        // RED.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 100_000, 100_000);
        MainActivity a = start(EMAIL);
        View level = a.findViewById(R.id.progresBattrey), temp = a.findViewById(R.id.ProgressBarBatre);
        // Each row holds the level, the temperature in tenths of a degree, the expected level
        // colour and the expected temperature colour; a low level is red while a low temperature
        // is green.
        int[][] cases = {{15, 250, RED, GREEN}, {20, 300, RED, GREEN}, {40, 355, ORANGE, ORANGE}, {50, 400, ORANGE, ORANGE}, {80, 455, GREEN, RED}};
        for (int[] c : cases) {
            a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, c[0])
                    .putExtra(BatteryManager.EXTRA_TEMPERATURE, c[1]).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
            idle();
            assertEquals(c[0] + "%", field(level, "centerTitle"));
            assertEquals(c[2], paint(level, "wavePaint"));
            assertEquals(c[2], paint(level, "borderPaint"));
            // Integer division drops the tenth, so 355 must show as 35°C.
            assertEquals(c[1] / 10 + "\u00b0C", field(temp, "centerTitle"));
            assertEquals(c[3], paint(temp, "wavePaint"));
            assertEquals(c[3], paint(temp, "borderPaint"));
        }
        assertTrue(text(a, R.id.txtDevice).startsWith("Perangkat : "));
        assertEquals("Sensor Gyro : Tersedia", text(a, R.id.txtBattery));
        assertEquals("Kesehatan Baterai : Bagus", text(a, R.id.txtbatteryHealth));
        assertEquals(75, ((ArcProgress) a.findViewById(R.id.ProgressBar)).getProgress());
        View disk = a.findViewById(R.id.ProgressBarDisk);
        assertEquals("90 %", field(disk, "centerTitle"));
        assertEquals(RED, paint(disk, "wavePaint"));
        // The disk text is grey so it stays readable on the light background.
        assertEquals("readable on the light screen", Color.GRAY, paint(disk, "textPaint"));
    }

    @Test
    public void greetingNamesTheUserOrAsksTrialUsersToSubscribe() {
        assertTrue(text(start(EMAIL), R.id.NotifTitle).startsWith("Hi : Player , Thanks for use my stuff."));
        assertTrue(text(start(TRIAL), R.id.NotifTitle).startsWith("Hi. Please Subscribe to get all the features"));
    }

    @Test
    public void trialUserIsRefusedEveryGatedItemUntilTheRemoteFlagOpensIt() {
        MainActivity a = start(TRIAL);
        // Gated items include the cards, the three switches and right-drawer entries; each must be
        // refused by toast without starting anything.
        int[] gated = {R.id.card_gfx_cs, R.id.card_gfx_gs, R.id.card_gfx_ba, R.id.card_boost, R.id.card_boost_setting,
                R.id.AutoBoost, R.id.AntiResetGFX, R.id.FpsCounter, R.id.nav_sensor, R.id.nav_cpuinfo, R.id.nav_root};
        for (int id : gated) {
            click(a, id);
            // The resource entry name labels any failure with the item that was not refused.
            assertEquals(a.getResources().getResourceEntryName(id), LOCKED, ShadowToast.getTextOfLatestToast());
            assertNull(started(a));
            // Refused switches must stay unchecked, not just keep their preference unset.
            if (a.findViewById(id) instanceof CompoundButton) assertFalse(((CompoundButton) a.findViewById(id)).isChecked());
        }
        assertFalse(prefs.getBoolean("AutoBoostGame", false) || prefs.getBoolean("AntiResetGFX", false) || prefs.getBoolean("fps_counter", false));
        assertNull(shadowOf(a).getNextStartedService());

        // A remote flag set to true opens the custom GFX card even for a trial user.
        FirebaseRemoteConfig.getInstance().setActivatedValuesForTest(Collections.singletonMap("gfx_custom", true));
        click(a, R.id.card_gfx_cs);
        assertOpens(a, GFXCSActivity.class, TRIAL);
    }

    @Test
    public void cardsOpenTheirScreensWithTheUser() {
        Object[][] cards = {{R.id.card_gfx_cs, GFXCSActivity.class}, {R.id.card_gfx_gs, GFXGSActivity.class},
                {R.id.card_gfx_ba, GFXBActivity.class}, {R.id.card_boost, BoostActivity.class},
                {R.id.card_boost_setting, RubbishCleanActivity.class}};
        for (Object[] c : cards) {
            // A fresh activity per card is needed because a successful click finishes the
            // dashboard.
            MainActivity a = start(EMAIL);
            click(a, (Integer) c[0]);
            assertOpens(a, (Class<?>) c[1], EMAIL);
            assertTrue(a.isFinishing());
        }
        // Without usage access the boost cards stay put.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity a = start(EMAIL);
        click(a, R.id.card_boost);
        click(a, R.id.card_boost_setting);
        assertNull(started(a));
        assertFalse(a.isFinishing());
    }

    /**
     * Writes an ini with a user section and a backup section at the saved "uc" path, overwriting
     * any earlier contents, and returns the file.
     */
    private File userCustomIni() throws Exception {
        File ini = new File(BoostHelper.getSavedConfigPath("com.tencent.ig", "uc"));
        ini.getParentFile().mkdirs();
        Files.write(ini.toPath(), "[UserCustom DeviceProfile]\n+CVars=old\n\n[BackUp DeviceProfile]\n+CVars=backup\n".getBytes());
        return ini;
    }

    @Test
    public void pubgCardAppliesTheAntiResetProfileThenBoosts() throws Exception {
        prefs.putBoolean("AutoBoostGame", true);
        prefs.putBoolean("AntiResetGFX", true);
        MainActivity a = start(EMAIL);
        // With both flags on but no ini file present, the card does nothing.
        click(a, R.id.card_pubg);
        assertNull("no game config to apply", started(a));
        assertFalse(a.isFinishing());

        File ini = userCustomIni();
        // Both anti-reset levels must write the FPS cvar line while keeping the backup section,
        // then open the boost screen with "Shortcut" as the user.
        for (int level : new int[]{0, 1}) {
            prefs.putInt("CheckedAntiReset", level);
            a = start(EMAIL);
            click(a, R.id.card_pubg);
            assertOpens(a, BoostActivity.class, "Shortcut");
            assertTrue(a.isFinishing());
            String written = new String(Files.readAllBytes(ini.toPath()));
            assertTrue(written, written.contains("+CVars=r.PUBGDeviceFPSLow=40") && written.contains("[BackUp DeviceProfile]"));
            // Restores the original ini so the next level starts from the same contents.
            userCustomIni();
        }

        // With anti-reset off the card still opens the boost screen, skipping the ini step.
        prefs.putBoolean("AntiResetGFX", false);
        a = start(EMAIL);
        click(a, R.id.card_pubg);
        assertOpens(a, BoostActivity.class, "Shortcut");
    }

    @Test
    public void pubgCardWithoutAutoBoostLaunchesTheGameOrItsStorePage() {
        prefs.putString("VarianGame", "com.tencent.ig");
        MainActivity a = start(EMAIL);
        // Nothing resolves the game's launcher intent yet, so the card falls back to the store
        // page before exiting.
        exitingClick(a, R.id.card_pubg);
        Intent next = started(a);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=com.tencent.ig", next.getDataString());

        // Once a launcher activity is registered, the card starts that component directly.
        resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.ig"), "com.tencent.ig", "com.epicgames.ue4.SplashActivity");
        a = start(EMAIL);
        exitingClick(a, R.id.card_pubg);
        assertEquals(new ComponentName("com.tencent.ig", "com.epicgames.ue4.SplashActivity"), started(a).getComponent());
        assertTrue(a.isFinishing());
    }

    /** launchPackage ends the process with System.exit(0); the test keeps its JVM and sees the exit. */
    private static void exitingClick(MainActivity a, int id) {
        // Kept so the test JVM gets its normal security manager back afterwards.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission check lets the click and the later reset run; only exit is
            // refused.
            @Override public void checkPermission(Permission perm) { }
            // Turns System.exit into an exception carrying its status, so the test can check it
            // was 0.
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            a.findViewById(id).performClick();
            // fail throws an AssertionError, which the catch below does not take, so a click that
            // returns normally fails the test.
            fail("the app should exit after launching");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so a failed assertion still leaves the original manager in
            // place.
            System.setSecurityManager(old);
        }
    }

    @Test
    public void leftDrawerLinksShareAndRate() {
        MainActivity a = start(EMAIL);
        // Ids are stored as strings so each can share a row with its expected URL prefix; they are
        // parsed back when clicked.
        String[][] links = {{"" + R.id.nav_instagram, "https://www.instagram.com/"}, {"" + R.id.nav_youtube, "https://www.youtube.com/"},
                {"" + R.id.nav_privacy, "https://sites.google.com/"}, {"" + R.id.nav_rate, "market://details?id=" + app.getPackageName()}};
        for (String[] l : links) {
            click(a, Integer.parseInt(l[0]));
            Intent next = started(a);
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertTrue(next.getDataString(), next.getDataString().startsWith(l[1]));
        }
        click(a, R.id.nav_share);
        Intent share = started(a);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));

        // Without a store app, rating falls back to the web page.
        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), "com.example.browser", "Browser");
        // With checkActivities on, starting an intent nothing resolves fails, so the store intent
        // is refused and rating must fall back to the registered web URL.
        shadowOf(app).checkActivities(true);
        // The left drawer is opened first so the test can check that choosing rate closes it.
        click(a, R.id.navigationMenu);
        click(a, R.id.nav_rate);
        assertEquals(web, started(a).getDataString());
        assertFalse(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void signOutEndsBothSessionsAndClearsSubscribed() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        prefs.putBoolean("Subscribed", true);
        MainActivity a = start(EMAIL);
        click(a, R.id.nav_logout);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
        // The getBoolean defaults are the opposite of the expected value, so a missing key also
        // fails.
        assertFalse(prefs.getBoolean("Subscribed", true));
        assertEquals("Signed out of google", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void darkModeTogglesAndRestartsTheScreen() {
        for (boolean expected : new boolean[]{false, true}) {
            MainActivity a = start(EMAIL);
            click(a, R.id.nav_dark_mode);
            // The default is the opposite of the expected value, so the key must really be
            // written; successive toggles store false, then true.
            assertEquals(expected, prefs.getBoolean("isNightMode", !expected));
            assertTrue(a.isFinishing());
            Intent again = assertOpens(a, MainActivity.class, EMAIL);
            // The restart intent is launched so the applied night mode and theme colours can be
            // read from a new instance.
            MainActivity restarted = Robolectric.buildActivity(MainActivity.class, again).setup().get();
            assertEquals(expected ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO,
                    restarted.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
            // The screen and its drawer turn dark with light texts, and light again with dark texts.
            TypedArray theme = restarted.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            View drawer = restarted.findViewById(R.id.nav_view);
            // A luminance below 0.5 counts as dark and above 0.5 as light; background, drawer and
            // text must all flip together.
            assertEquals(expected, Color.luminance(theme.getColor(0, 0)) < 0.5f);
            assertEquals(expected, Color.luminance(((android.graphics.drawable.ColorDrawable) drawer.getBackground()).getColor()) < 0.5f);
            assertEquals(expected, Color.luminance(((TextView) restarted.findViewById(R.id.txtDevice)).getCurrentTextColor()) > 0.5f);
        }
    }

    @Test
    public void rightDrawerOpensGyroscopeAndRootScreens() {
        MainActivity a = start(EMAIL);
        click(a, R.id.nav_sensor);
        assertOpens(a, GyroscopeActivity.class, EMAIL);
        a = start(EMAIL);
        click(a, R.id.nav_root);
        Intent root = assertOpens(a, RootActivity.class, EMAIL);
        // Back from the root screen returns to the dashboard with the user.
        RootActivity r = Robolectric.buildActivity(RootActivity.class, root).setup().get();
        r.onBackPressed();
        Intent back = shadowOf(r).getNextStartedActivity();
        // Class name and user are joined so one assertion covers both.
        assertEquals(MainActivity.class.getName() + EMAIL, back.getComponent().getClassName() + back.getStringExtra("userEmailId"));
        assertTrue(r.isFinishing());
    }

    @Test
    public void tuneUpsRunTheirProgressDialogsToTheSuccessDialog() {
        MainActivity a = start(EMAIL);
        // The model already begins with the maker's name, so the dialog title must show it only
        // once.
        ShadowBuild.setManufacturer("nusantara");
        ShadowBuild.setModel("Nusantara Garuda 9");
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        for (int id : new int[]{R.id.nav_display, R.id.nav_os, R.id.nav_battery}) {
            drawer.openDrawer(GravityCompat.END);
            click(a, id);
            // Choosing an item closes the right drawer before its progress dialog runs.
            assertFalse(drawer.isDrawerOpen(GravityCompat.END));
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            // Thirty seconds of looper time runs every delayed step until the success dialog
            // replaces the progress dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            AlertDialog done = dialog();
            assertNotSame(progress, done);
            assertFalse(progress.isShowing());
            assertTrue(done.isShowing());
            assertTrue(shadowOf(done).getMessage().toString().contains("SUCCESS"));
            assertEquals("the maker is not repeated", "Nusantara Garuda 9", title(done).split("\n")[0]);
            done.dismiss();
        }
        // The last item run is battery, so its toast is the latest one.
        assertEquals("Berhasil mengoptimalkan penggunaan baterai Anda", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cpuInfoPopupShowsTheDeviceFacts() {
        MainActivity a = start(EMAIL);
        click(a, R.id.nav_cpuinfo);
        AlertDialog popup = dialog();
        assertTrue(popup.isShowing());
        String info = ((TextView) popup.findViewById(R.id.cpuInfo)).getText().toString();
        // The API level line expects the runner to simulate API 35.
        assertTrue(info, info.startsWith("Chipset : ") && info.contains("API Level : 35") && info.contains("Screen Size : "));
        popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void bottomNavigationOpensDrawersAndBackClosesThemThenAsksTwice() {
        MainActivity a = start(EMAIL);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Each row pairs a bottom bar button with the drawer side it opens; back must close that
        // drawer instead of leaving.
        for (int[] item : new int[][]{{R.id.navigationMenu, GravityCompat.START}, {R.id.navigationManage, GravityCompat.END}}) {
            click(a, item[0]);
            assertTrue(drawer.isDrawerOpen(item[1]));
            a.onBackPressed();
            assertFalse(drawer.isDrawerOpen(item[1]));
        }
        // Dragging the dashboard up slides the bottom bar away; dragging it back down brings the bar back.
        View bar = a.findViewById(R.id.navigation), scroll = ((ViewGroup) bar.getParent()).getChildAt(0);
        // Fixtures.drag moves the scroll view by the given amount; upward slides the bar down by
        // its full height.
        Fixtures.drag(scroll, -600);
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0f);
        Fixtures.drag(scroll, 600);
        assertEquals(0f, bar.getTranslationY(), 0f);
        ShadowToast.reset();
        a.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Waiting three seconds lets the first press expire, so the next press counts as a first
        // press again and only the one after finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        a.onBackPressed();
        assertFalse("the first press expired", a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void autoBoostSwitchRunsTheServiceAndShortcut() {
        MainActivity a = start(EMAIL);
        // One click starts the service, shows the dialog, adds the single boost shortcut, stores
        // the flag and shows a toast.
        click(a, R.id.AutoBoost);
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(AutoBoostService.class.getName(), serviceOf(service));
        assertEquals("Boost Games", title(dialog()));
        assertEquals(Collections.singletonList("PUBGM BOOST"), dynamicShortcutIds());
        assertTrue(prefs.getBoolean("AutoBoostGame", false));
        assertEquals("Fitur Auto Boost Diaktifkan", ShadowToast.getTextOfLatestToast());

        // The service is built from the started intent so its foreground notification can be read,
        // then destroyed.
        ServiceController<AutoBoostService> running = Robolectric.buildService(AutoBoostService.class, service).create().startCommand(0, 1);
        Notification note = shadowOf(running.get()).getLastForegroundNotification();
        assertEquals("Auto Boost Running", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        running.destroy();

        // A second click stops the service, removes the shortcut and clears the flag.
        click(a, R.id.AutoBoost);
        assertEquals(AutoBoostService.class.getName(), serviceOf(shadowOf(app).getNextStoppedService()));
        assertTrue(dynamicShortcutIds().isEmpty());
        assertFalse(prefs.getBoolean("AutoBoostGame", true));

        // With Anti Reset on, turning Auto Boost off keeps the shortcut; a restart brings the service back.
        prefs.putBoolean("AntiResetGFX", true);
        click(a, R.id.AutoBoost);
        click(a, R.id.AutoBoost);
        assertEquals(Collections.singletonList("PUBGM BOOST"), dynamicShortcutIds());
        // A stored true flag makes a new launch check the switch and start the service itself.
        prefs.putBoolean("AutoBoostGame", true);
        a = start(EMAIL);
        assertTrue(((CompoundButton) a.findViewById(R.id.AutoBoost)).isChecked());
        assertEquals(AutoBoostService.class.getName(), serviceOf(shadowOf(a).getNextStartedService()));
    }

    @Test
    public void antiResetSwitchStoresTheChosenProfileOrUnchecksOnClose() {
        MainActivity a = start(EMAIL);
        click(a, R.id.AntiResetGFX);
        AlertDialog pick = dialog();
        assertEquals("Pilih Default Anti Reset GFX", title(pick));
        ListView list = pick.getListView();
        // Item 1 stores its index and the flag, names the choice in a toast, adds the shortcut and
        // closes the dialog.
        shadowOf(list).performItemClick(1);
        idle();
        assertEquals(1, prefs.getInt("CheckedAntiReset", 0));
        assertTrue(prefs.getBoolean("AntiResetGFX", false));
        assertEquals("Default Anti Reset GFX : Instant", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("PUBGM BOOST"), dynamicShortcutIds());
        assertFalse(pick.isShowing());
        // The user pins the shortcut; turning the switch off disables it, so it can't be pinned again.
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        ShortcutInfo pinned = shortcuts.getDynamicShortcuts().get(0);
        // Pinning here lets the test check below that, once switched off, the disabled shortcut
        // cannot be pinned again.
        shortcuts.requestPinShortcut(pinned, null);

        click(a, R.id.AntiResetGFX);
        assertFalse(prefs.getBoolean("AntiResetGFX", true));
        assertEquals("Fitur GFX Anti Reset Dinonaktifkan", ShadowToast.getTextOfLatestToast());
        assertTrue(dynamicShortcutIds().isEmpty());
        assertThrows(IllegalArgumentException.class, () -> shortcuts.requestPinShortcut(pinned, null));

        // Opening the dialog again and closing it without a choice must leave the switch unchecked
        // and the flag false.
        click(a, R.id.AntiResetGFX);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(((CompoundButton) a.findViewById(R.id.AntiResetGFX)).isChecked());
        assertFalse(prefs.getBoolean("AntiResetGFX", true));
    }

    @Test
    public void fpsSwitchAsksForOverlayPermissionFirst() {
        // Without overlay permission the switch must ask first, staying unchecked with no service
        // and no stored flag.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity a = start(EMAIL);
        click(a, R.id.FpsCounter);
        AlertDialog ask = dialog();
        assertEquals("Display Over - Permission", title(ask));
        assertFalse(((CompoundButton) a.findViewById(R.id.FpsCounter)).isChecked());
        assertFalse(prefs.getBoolean("fps_counter", false));
        assertNull(shadowOf(a).getNextStartedService());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = started(a);
        // The positive button opens the overlay permission settings for this package.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void fpsSwitchRunsTheCounterOverlayUntilOff() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity a = start(EMAIL);
        click(a, R.id.FpsCounter);
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(FpsService.class.getName(), serviceOf(service));
        assertEquals("FPS Monitor?", title(dialog()));
        assertTrue(prefs.getBoolean("fps_counter", false));

        FpsService fps = Robolectric.buildService(FpsService.class, service).create().startCommand(0, 1).get();
        assertEquals("FPS Monitor is Active!", shadowOf(fps).getLastForegroundNotification().extras
                .getCharSequence(Notification.EXTRA_TITLE).toString());
        // The service's counter is the last view added to the WindowManager.
        TextView counter = (TextView) windows().get(windows().size() - 1);
        assertEquals("FPS: --", counter.getText().toString());
        // After 1.5 s the placeholder must be replaced by a positive whole number; the pattern
        // rejects 0 and leading zeros.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(counter.getText().toString(), counter.getText().toString().matches("FPS: [1-9][0-9]*"));

        click(a, R.id.FpsCounter);
        assertEquals(FpsService.class.getName(), serviceOf(shadowOf(app).getNextStoppedService()));
        // Turning the switch off stops the service and removes the counter view from the window
        // list.
        assertFalse(windows().contains(counter));
        assertFalse(prefs.getBoolean("fps_counter", true));
    }

    @Test
    public void ratingDialogShowsEverySeventhVisitAndSendsFeedback() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("userEmailId", EMAIL)).setup();
        // setup counts as visit one and each resume as another, so visits one to six show no
        // dialog and the seventh shows it.
        for (int i = 1; i < 7; i++) {
            assertNull(ShadowDialog.getLatestDialog());
            c.pause().resume();
        }
        AlertDialog rate = dialog();
        assertTrue(rate.isShowing());
        // The rating bar is found by walking the dialog's view tree because the test has no id for
        // it.
        RatingBar bar = findRatingBar(rate.getWindow().getDecorView());
        bar.setRating(2);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Feedback Sent Successfully \ud83d\ude0a", ShadowToast.getTextOfLatestToast());
    }

    private static RatingBar findRatingBar(View v) {
        // Depth-first search over the children, returning the first match found; a leaf that is
        // not a RatingBar yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RatingBar r = findRatingBar(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return v instanceof RatingBar ? (RatingBar) v : null;
    }

    @Test
    public void backgroundSwitchesEverySecondTransitionEnd() throws Exception {
        MainActivity a = start(EMAIL);
        ViewSwitcher switcher = a.findViewById(R.id.viewswitcher);
        KenBurnsView card = a.findViewById(R.id.image_bg_card_1);
        // The library times transitions by the wall clock: 150 ms ones, and the host draws a frame every 10 ms.
        long begin = System.nanoTime();
        card.setTransitionGenerator(new RandomTransitionGenerator(150, new LinearInterpolator()));
        // The bitmap takes the card's laid-out size, so the card must have a width and height
        // above zero here.
        Canvas canvas = new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888));
        // Drawing stops once the second child shows, or after five seconds so a broken switch
        // cannot hang the test.
        while (switcher.getDisplayedChild() == 0 && System.nanoTime() - begin < 5_000_000_000L) {
            card.draw(canvas);
            Thread.sleep(10);
        }
        assertEquals(1, switcher.getDisplayedChild());
        // Two 150 ms transitions must pass before the switch, so at least 300 ms of real time has
        // gone by.
        assertTrue("switched only after two transitions", System.nanoTime() - begin >= 300_000_000L);
    }
}
