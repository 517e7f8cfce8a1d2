/*
 * Tests the screen shown after sign-in: the playlist it loads, its trial and subscribe buttons,
 * and how activity results re-enter its checks. setUp signs a user in through
 * SplashActivityTest.signIn and clears the activated values, and tearDown clears them and signs
 * out again. start() builds the activity with the email in the userEmailId extra and idles the
 * main looper so the Firestore and toast callbacks have run. assertStarted checks the next screen,
 * the email it was handed, and that this screen finished.
 */
package com.obvotec.jmtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.f_2;
import com.obvotec.jmtools.model.GameConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class YouTubeActivityTest {
    private static final String EMAIL = "user@example.com";
    /**
     * The application context, used for intents, the account manager, connectivity and the stored
     * config.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FirebaseAuth.getInstance().signOut();
        SplashActivityTest.signIn(EMAIL);
        f_2.c().setActivatedValuesForTest(Collections.emptyMap());
    }

    @After
    public void tearDown() {
        f_2.c().setActivatedValuesForTest(Collections.emptyMap());
        FirebaseAuth.getInstance().signOut();
    }

    private YouTubeActivity start() {
        YouTubeActivity activity = Robolectric.buildActivity(YouTubeActivity.class,
                new Intent(app, YouTubeActivity.class).putExtra("userEmailId", EMAIL)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertStarted(Activity activity, Class<?> cls, String email) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(email, next.getStringExtra("userEmailId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void welcomesAndPlaysPlaylistReversedOrToastsQueryError() {
        for (String id : new String[]{"b", "c", "a"}) {
            // Documents are written in the order b, c, a, each with a link of v- followed by its
            // id.
            FirebaseFirestore.getInstance().collection("playlist").document(id).set(Collections.singletonMap("link", "v-" + id));
        }
        YouTubeActivity activity = start();
        assertTrue(ShadowToast.showedToast("Selamat datang : " + EMAIL));
        YouTubePlayerSupportFragmentX.Player player = ((YouTubePlayerSupportFragmentX)
                activity.getFragmentManager().findFragmentById(R.id.playerView)).getPlayer();
        // The player gets the ids in descending document-id order, c, b, a; reversing the
        // insertion order b, c, a would give a, c, b, so the order comes from the ids.
        assertEquals(Arrays.asList("v-c", "v-b", "v-a"), player.getVideoIds());
        assertEquals(YouTubePlayer.PlayerStyle.MINIMAL, player.getPlayerStyle());

        // With the store unavailable the query fails and the screen toasts the error; finally
        // switches it back for later tests.
        FirebaseFirestore.getInstance().setUnavailableForTest(true);
        try {
            start();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ErrorFailed to get documents"));
        } finally {
            FirebaseFirestore.getInstance().setUnavailableForTest(false);
        }
    }

    @Test
    public void trialButtonFollowsRemoteTrialTime() {
        // started without extras, the screen still sets its buttons
        YouTubeActivity activity = Robolectric.buildActivity(YouTubeActivity.class).setup().get();
        activity.findViewById(R.id.trialButton).performClick();
        // Without a trial_time value the button refuses with a toast and the screen stays open.
        assertEquals("Beta Test has been Ended, Please Subscribe...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Setting the value after creation still works, so the flag is read on each click rather
        // than at start.
        f_2.c().setActivatedValuesForTest(Collections.singletonMap("trial_time", true));
        activity.findViewById(R.id.trialButton).performClick();
        // The trial path hands MainActivity the text Trial Version in place of an email.
        assertStarted(activity, MainActivity.class, "Trial Version");
    }

    @Test
    public void subscribedFlagEntersMain() {
        // The Subscribed flag stored through GameConfigManager is read at start: it changes the
        // button text to Masuk, and a click enters MainActivity directly.
        new GameConfigManager(app).putBoolean("Subscribed", true);
        YouTubeActivity activity = start();
        Button subscribe = activity.findViewById(R.id.subscribeButton);
        assertEquals("Masuk", subscribe.getText().toString());
        subscribe.performClick();
        assertStarted(activity, MainActivity.class, EMAIL);
    }

    @Test
    public void subscribeAsksPermissionThenAccountThenFailsWithoutToken() throws InterruptedException {
        YouTubeActivity activity = start();
        Button subscribe = activity.findViewById(R.id.subscribeButton);
        assertEquals("Subscribe & Masuk", subscribe.getText().toString());
        subscribe.performClick();
        // Without GET_ACCOUNTS the first click only requests the permission.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        subscribe.performClick();
        // Once the permission is granted, the next click opens the account chooser for a result
        // with code 1000.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, chooser.requestCode);

        // The account must be on the device before the result names it.
        shadowOf(AccountManager.get(app)).addAccount(new Account(EMAIL, "com.google"));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, EMAIL));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // the subscription call runs on AsyncTask's background thread; its failure comes back on the main looper
        for (int i = 0; i < 200 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Kesalahan"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no OAuth token the call fails: the error toast shows, the progress dialog is
        // dismissed and the screen stays open.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Kesalahan berikut terjadi:\nNo OAuth token"));
        assertFalse(progress.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resultsReenterTheChecks() {
        shadowOf(AccountManager.get(app)).addAccount(new Account(EMAIL, "com.google"));
        // With no active network, every path that reaches the network check ends in the No network
        // toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        YouTubeActivity activity = start();
        // the signed-in account is on the device: the next missing step is the network
        activity.findViewById(R.id.subscribeButton).performClick();
        assertEquals("No network connection available.", ShadowToast.getTextOfLatestToast());

        // Code 1002 cancelled shows the Play Services message.
        activity.onActivityResult(1002, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This app requires Google Play Services."));
        // For each code, an OK result with the account name goes back through the checks and stops
        // at the missing network.
        for (int code : new int[]{1000, 1001, 1002}) {
            ShadowToast.reset();
            activity.onActivityResult(code, Activity.RESULT_OK,
                    new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, EMAIL));
            assertEquals("No network connection available.", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // Cancelled results for 1000 and 1001 show nothing; the reset above makes null the
        // expected toast.
        activity.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
