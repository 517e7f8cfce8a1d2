/*
 * Drives the splash screen through its permission, sign-in and force-update paths. Each test first
 * sets the usage-access app-op with setUsageAccess and the sign-in state, then builds the activity
 * with start(). start() also idles the main looper, so work posted during the lifecycle has run
 * before the assertions. Outcomes are read back from the shadow activity's started intents,
 * toasts, dialogs and logs. setUp and tearDown sign out and empty the activated values so no test
 * inherits another's state, and signIn and idleCatchingExit are shared with other test classes.
 */
package com.obvotec.jmtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.f_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Signing out matters because a signed-in user with usage access is sent straight on to
        // the next screen, as signedInUserSkipsAheadOnlyWithPermission shows.
        FirebaseAuth.getInstance().signOut();
        // With an empty map no force-update dialog appears, so only a test that sets its own
        // values sees one.
        f_2.c().setActivatedValuesForTest(Collections.emptyMap());
    }

    @After
    public void tearDown() {
        // Cleared again so values a test set end with that test.
        f_2.c().setActivatedValuesForTest(Collections.emptyMap());
    }

    /**
     * Sets the GET_USAGE_STATS app-op for this app's uid and package, MODE_ALLOWED when granted
     * and MODE_IGNORED otherwise; the splash screen reads this mode to decide whether the checkbox
     * starts checked.
     */
    static void setUsageAccess(boolean granted) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /**
     * Signs a user into FirebaseAuth with no UI: a sign-in result intent for the email yields an
     * account whose ID token becomes the credential, so YouTubeActivityTest can start already
     * signed in.
     */
    static void signIn(String email) {
        FirebaseAuth.getInstance().signInWithCredential(com.google.firebase.auth.GoogleAuthProvider.getCredential(
                GoogleSignIn.getSignedInAccountFromIntent(GoogleSignIn.resultIntentFor(email, "User")).getResult().getIdToken(), null));
    }

    private static SplashActivity start() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling here lets callbacks posted during setup finish before a test looks for started
        // intents.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void checkboxWithoutPermissionOpensInstructionsThatOpenUsageSettings() {
        // Without access the box starts unchecked, and a click on it opens the instructions screen
        // instead of going on.
        setUsageAccess(false);
        SplashActivity activity = start();
        CheckBox box = activity.findViewById(R.id.PermissionCheckBox);
        assertFalse(box.isChecked());
        box.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermisInstroActivity.class.getName(), next.getComponent().getClassName());

        // The instructions screen is built from the exact intent the splash screen sent, so
        // whatever extras it carries reach it.
        PermisInstroActivity instro = Robolectric.buildActivity(PermisInstroActivity.class, next).setup().get();
        instro.findViewById(R.id.permisInstroOpen).performClick();
        // still without access, the storage permission request follows the settings page
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(instro).getNextStartedActivity().getAction());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(instro).getNextStartedActivity().getAction());
    }

    @Test
    public void acceptWithoutBoxOrPermissionShakesAndShowsError() {
        // Runs once per access state; in both cases the box is left the opposite of the access
        // state, so the button must refuse each time.
        for (boolean permission : new boolean[]{true, false}) {
            setUsageAccess(permission);
            SplashActivity activity = start();
            // with permission the box starts checked: the user unchecks it; without, the box is checked by hand
            ((CheckBox) activity.findViewById(R.id.PermissionCheckBox)).setChecked(!permission);
            activity.findViewById(R.id.btnAccept).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.errorMessage).getVisibility());
            // The shake is seen as an animation set on the container, and a refused click starts
            // no activity.
            assertNotNull(activity.findViewById(R.id.enableContainer).getAnimation());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void acceptWithBothSignsInAndOpensYouTube() {
        setUsageAccess(true);
        SplashActivity activity = start();
        // With access granted the button reads Login and the box is already checked, the
        // precondition for the sign-in path.
        assertEquals("Login", ((Button) activity.findViewById(R.id.btnAccept)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.PermissionCheckBox)).isChecked());

        activity.findViewById(R.id.btnAccept).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The sign-in intent is started for a result with request code 9001, and the result below
        // is fed back against that same intent.
        assertEquals(9001, signIn.requestCode);
        // receiveResult delivers an OK result to onActivityResult carrying a signed-in account for
        // the given email.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignIn.resultIntentFor("user@example.com", "User"));
        // Idling lets the auth task complete so its listener can start the next screen.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user@example.com", next.getStringExtra("userEmailId"));
        assertEquals("user@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // The splash screen finishes itself once it has handed the user on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInResultWithoutAccountToastsAndStays() {
        setUsageAccess(true);
        SplashActivity activity = start();
        activity.findViewById(R.id.btnAccept).performClick();
        // A cancelled result with an empty intent holds no account, so sign-in fails: an error
        // toast, no navigation and no Firebase user.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Google Sign in Failed : "));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signedInUserSkipsAheadOnlyWithPermission() {
        // The user is signed in before the activity starts, so only the access state decides
        // whether the splash screen forwards them.
        signIn("back@example.com");
        setUsageAccess(false);
        SplashActivity stays = start();
        assertNull(shadowOf(stays).getNextStartedActivity());
        assertFalse(stays.isFinishing());

        setUsageAccess(true);
        // A second activity in the same test sees the same signed-in user, now with access, and
        // passes the email on in the userEmailId extra.
        SplashActivity activity = start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("back@example.com", next.getStringExtra("userEmailId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startCreatesChannelSubscribesAndLogsToken() {
        // The log is cleared first so messages from earlier tests cannot satisfy the checks.
        ShadowLog.clear();
        SplashActivity activity = start();
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        // The channel is looked up by the id string resource, so a channel created under any other
        // id fails here.
        assertNotNull(nm.getNotificationChannel(activity.getString(R.string.default_notification_channel_id)));
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SplashActivity")) logs.append(item.msg).append('\n');
        assertTrue(logs.toString(), logs.toString().contains("Subscribed to notifications"));
        // the topic is the channel id's text, not its resource number
        assertTrue(((java.util.Set<?>) org.robolectric.util.ReflectionHelpers.getField(
                com.google.firebase.messaging.FirebaseMessaging.getInstance(), "topics")).contains("fcm_default_channel"));
        // The token line needs at least one non-space character after the label; (?s) lets .*
        // cross the newlines that join the messages.
        assertTrue(logs.toString(), logs.toString().matches("(?s).*Instance ID token: \\S+.*"));
    }

    @Test
    public void privacyLinkOpensView() {
        SplashActivity activity = start();
        // The view argument is null, so the handler must work without it.
        activity.gotPrivacyPolicy(null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void noForceUpdateDialogWhenRemoteConfigCannotFetch() {
        // setUp left no activated values, so no dialog may appear.
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forceUpdateDialogOpensStoreAndFinishesOnDismiss() {
        // Runs once with a store URL and once with an empty one; the empty case falls back to the
        // market link built from the app's package.
        for (String url : new String[]{"https://store.example/jmtools", ""}) {
            Map<String, Object> values = new HashMap<>();
            values.put("force_update_required", true);
            values.put("force_update_current_version", "9.9");
            values.put("force_update_store_url", url);
            f_2.c().setActivatedValuesForTest(values);
            SplashActivity activity = start();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The positive button dismisses the dialog; the exit it asks for and the store launch
            // are checked after the next idle.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Status 0 means the dismissal called System.exit(0); -1 would mean no exit was asked
            // for.
            assertEquals(0, idleCatchingExit());
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(url.isEmpty() ? "market://details?id=com.obvotec.jmtools" : url, store.getDataString());
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * Closing the force-update dialog ends the process with System.exit; the test blocks the exit and
     * returns its status (-1 when none was asked for).
     */
    static int idleCatchingExit() {
        // A one-element array lets the anonymous SecurityManager write the status back out of its
        // method.
        final int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Overridden empty so every other permission check passes and only exits are
            // intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the exit, and the exception unwinds out of idle() into the catch
                // below.
                throw new SecurityException("exit blocked");
            }
        });
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException e) {
            // the exit the dialog asked for
        } finally {
            // Restored in finally so later code runs without the exit trap, whether or not an exit
            // happened.
            System.setSecurityManager(previous);
        }
        return status[0];
    }
}
