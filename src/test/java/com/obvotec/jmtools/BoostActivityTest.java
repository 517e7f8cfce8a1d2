/*
 * Robolectric tests for BoostActivity. They cover a normal boost that kills used apps except this
 * one and fills the result screen, the shortcut mode that shows one game and queues its launch,
 * and the start, follow and back buttons. Apps and their usage times come from Fixtures.install
 * and Fixtures.used, and kills go to the static KillRecorder list. Every activity is opened
 * through start with a userEmailId extra that later screens must receive.
 */
package com.obvotec.jmtools;

import static com.obvotec.jmtools.Fixtures.install;
import static com.obvotec.jmtools.Fixtures.used;
import static com.obvotec.jmtools.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = Fixtures.KillRecorder.class)
public class BoostActivityTest {
    static final String GAME = "com.tencent.ig";

    @Before
    public void setUp() {
        // killed is static and outlives a test, so it is emptied before each one.
        Fixtures.KillRecorder.killed.clear();
    }

    /**
     * The extra's value picks the mode: "Shortcut" opens the single-game screen, while an address
     * opens the normal one.
     */
    private BoostActivity start(String userEmailId) {
        return Robolectric.buildActivity(BoostActivity.class,
                new Intent(Fixtures.app(), BoostActivity.class).putExtra("userEmailId", userEmailId)).setup().get();
    }

    private static String status(BoostActivity a) {
        return ((TextView) a.findViewById(R.id.txtBoostStatus)).getText().toString();
    }

    @Test
    public void boostKillsUsedAppsButItselfAnimatesIconsByLabelAndShowsResult() throws Exception {
        install("com.example.alpha", "alpha");
        used("com.example.alpha", System.currentTimeMillis() - 5000);
        install("com.example.charlie", "Charlie");
        // Installed but never marked as used; its label sorts between alpha and Charlie, which the
        // icon check below relies on.
        android.graphics.drawable.Drawable bravoIcon = install("com.example.bravo", "Bravo");
        used("com.example.charlie", System.currentTimeMillis() - 4000);
        // This app is marked as the most recent use, so the check below proves it is skipped even
        // though it was used.
        used(Fixtures.app().getPackageName(), System.currentTimeMillis() - 3000);
        BoostActivity a = start("user@example.com");

        // Polls for up to 30 s until the status shows the finished text.
        waitFor(() -> "Semua Permainan Ditingkatkan".equals(status(a)), 30000);
        assertTrue(Fixtures.KillRecorder.killed.containsAll(java.util.Arrays.asList("com.example.alpha", "com.example.charlie")));
        assertFalse(Fixtures.KillRecorder.killed.contains(Fixtures.app().getPackageName()));
        // sorted alpha, Bravo, Charlie, JM Tools: item 1 goes to the first orbit icon
        assertSame(bravoIcon, ((ImageView) a.findViewById(R.id.imageView1)).getDrawable());
        assertEquals(View.VISIBLE, a.findViewById(R.id.boostedContainerView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.animatedIconsContainer).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.actionBtns).getVisibility());
    }

    @Test
    public void shortcutShowsGameHidesButtonsAndLaunchesIt() throws Exception {
        android.graphics.drawable.Drawable icon = install(GAME, "PUBG MOBILE");
        // no usage stats (no usage access): nothing to kill, the boost still ends
        BoostActivity a = start("Shortcut");
        TextView name = a.findViewById(R.id.txtApplicationName);
        assertEquals("PUBG MOBILE", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertSame(icon, ((ImageView) a.findViewById(R.id.imgApplicationIcon)).getDrawable());

        waitFor(() -> "Permainan PUBGM Ditingkatkan".equals(status(a)), 30000);
        assertEquals(View.GONE, a.findViewById(R.id.actionBtns).getVisibility());
        // The game starts 700 ms later, then the process exits: read the posted launch, never run it.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        while (m != null && !(m.getCallback() instanceof RestartRunnable)) m = ReflectionHelpers.getField(m, "next");
        RestartRunnable launch = (RestartRunnable) m.getCallback();
        // Removing it keeps the game launch and the process exit from ever running inside the test
        // JVM.
        m.getTarget().removeCallbacks(launch);
        assertEquals(GAME, launch.intent.getComponent().getPackageName());
    }

    @Test
    public void startButtonsFollowLinkAndBackTwice() throws Exception {
        BoostActivity a = start("user@example.com");
        // Expects MainActivity with the same address, and this screen closed.
        a.findViewById(R.id.btnStartNormal).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user@example.com", next.getStringExtra("userEmailId"));
        assertTrue(a.isFinishing());

        a = start("user@example.com");
        // Expects the GFX screen with the same address; whether this screen closes is not checked.
        a.findViewById(R.id.btnStartwithGfx).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(GFXCSActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user@example.com", next.getStringExtra("userEmailId"));

        // Follow: Instagram's app when installed, else the web address for any browser.
        a = start("user@example.com");
        // With activity checking on, Robolectric throws for an intent no activity resolves, so a
        // browser has to be registered first.
        shadowOf(Fixtures.app()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
        View follow = Fixtures.withText(a.getWindow().getDecorView(), "Follow Instagram");
        follow.performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("http://instagram.com/example_user"), next.getData());
        // No package is pinned, so any browser that handles the address may open it.
        assertNull(next.getPackage());
        ComponentName insta = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(insta);
        // The app package is now registered with the same filter; the second click expects the
        // intent pinned to it.
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(insta, web);
        follow.performClick();
        assertEquals("com.instagram.android", shadowOf(a).getNextStartedActivity().getPackage());

        // Back: first press warns, the warning lapses after 2 s, two quick presses go to MainActivity.
        a.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Moves the clock 2 s on, so the posted reset runs and the next press warns again instead
        // of leaving.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        a.onBackPressed();
        assertNull(shadowOf(a).getNextStartedActivity());
        // A second press inside the window goes to MainActivity, still carrying the address.
        a.onBackPressed();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user@example.com", next.getStringExtra("userEmailId"));
    }
}
