/*
 * Robolectric tests for the screen that chooses how ODPaks files are deleted. setUp creates a
 * folder with one nested file at the saved config path, start launches the activity with the user
 * extra and drains the main looper, and pick clicks the ODPaks row and optionally an item in the
 * single-choice dialog that opens. Each test then checks stored preference keys, whether the
 * folder still exists, toasts and the description text. Preferences and files last across activity
 * instances within a test, so a second launch can be checked for the restored choice.
 */
package com.obvotec.jmtools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.util.BoostHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GFXGSActivityTest {
    /**
     * Passed as userEmailId on launch and expected back on the intent that returns to the
     * dashboard.
     */
    static final String EMAIL = "player@example.com";
    // No screen sets VarianGameGs, so the ODPaks folder is the default variant's.
    File odpaks;
    /**
     * Reads the same preference store the activity writes, so stored choices can be checked
     * directly.
     */
    GameConfigManager prefs;

    @Before
    public void setUp() throws Exception {
        prefs = new GameConfigManager(RuntimeEnvironment.getApplication());
        // The folder path comes from BoostHelper for the game package and the "odp" key; tests
        // only check whether it exists.
        odpaks = new File(BoostHelper.getSavedConfigPath("com.tencent.ig", "odp"));
        fillOdpaks();
    }

    private void fillOdpaks() throws Exception {
        // createNewFile returns false if the file is already there, so refilling without a
        // deletion in between fails the assertion.
        new File(odpaks, "sub").mkdirs();
        assertTrue(new File(odpaks, "sub/map.pak").createNewFile());
    }

    private GFXGSActivity start() {
        // setup() runs the lifecycle up to resume; idling then runs anything the screen posted
        // during start-up.
        GFXGSActivity a = Robolectric.buildActivity(GFXGSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GFXGSActivity.class).putExtra("userEmailId", EMAIL)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * A negative position only opens the dialog and returns it, so the caller can inspect the
     * dialog or close it without choosing.
     */
    private static AlertDialog pick(GFXGSActivity a, int position) {
        a.findViewById(R.id.gfxgsOdpack).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (position >= 0) {
            ListView list = dialog.getListView();
            // The shadow list must build its item views before performItemClick can reach an item.
            shadowOf(list).populateItems();
            shadowOf(list).performItemClick(position);
            // Runs the handlers posted by the click, such as deletion, toasts and dismissal,
            // before the caller asserts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    @Test
    public void bothModesStoreFlagAndDeleteOdpaksNow() throws Exception {
        // With the storage permission granted, choosing a mode deletes the folder at once instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GFXGSActivity a = start();
        assertEquals("Dinonaktifkan", a.odpackDesc.getText().toString());
        AlertDialog dialog = pick(a, 0);
        assertTrue(prefs.getBoolean("HapusOdpack", false));
        assertFalse(odpaks.exists());
        assertTrue(ShadowToast.showedToast("Semua berkas ODPaks Berhasil di hapus"));
        // The mode toast is the latest, so it is shown after the deletion toast checked just
        // above.
        assertEquals("Proses Penghapusan : Hapus setiap game berakhir", ShadowToast.getTextOfLatestToast());
        assertEquals("Hapus setiap game berakhir", a.odpackDesc.getText().toString());
        assertFalse(dialog.isShowing());

        // Refilling lets the second mode's deletion be seen; the new activity must show the stored
        // description and the checked item.
        fillOdpaks();
        GFXGSActivity b = start();
        assertEquals("Hapus setiap game berakhir", b.odpackDesc.getText().toString());
        // Position -1 only opens the dialog; the checked item 0 is the choice restored from
        // preferences, and the dialog is dismissed before the next pick.
        assertEquals(0, pick(b, -1).getListView().getCheckedItemPosition());
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();
        // Item 1 stores the flag as false, its index and its description, and still deletes the
        // folder, so both modes delete at once.
        pick(b, 1);
        assertFalse(prefs.getBoolean("HapusOdpack", true));
        assertEquals(1, prefs.getInt("CheckedHapusOdpack", -1));
        assertEquals("1x Penghapusan", prefs.getString("Odpack_desc", ""));
        assertFalse(odpaks.exists());
    }

    @Test
    public void withoutPermissionModeIsStoredAndPermissionRequested() {
        // No permission is granted here, so the choice is stored but the file stays and a
        // permission request is made.
        GFXGSActivity a = start();
        pick(a, 0);
        assertTrue(prefs.getBoolean("HapusOdpack", false));
        assertTrue(new File(odpaks, "sub/map.pak").exists());
        assertArrayEquals(GFXGSActivity.storagePermissions, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertFalse(ShadowToast.showedToast("Semua berkas ODPaks Berhasil di hapus"));
    }

    @Test
    public void tutupClosesAndBackReturnsToMain() {
        GFXGSActivity a = start();
        // Nothing is chosen, so no item is checked and the close button must leave the flag unset.
        AlertDialog dialog = pick(a, -1);
        assertEquals(-1, dialog.getListView().getCheckedItemPosition());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(prefs.getBoolean("HapusOdpack", false));

        // Back starts the dashboard and carries the same user extra.
        a.onBackPressed();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EMAIL, next.getStringExtra("userEmailId"));
    }
}
