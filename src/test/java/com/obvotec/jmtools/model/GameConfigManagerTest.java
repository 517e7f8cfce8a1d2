/*
 * Checks how BoostHelper.updateDeviceProfile rewrites the user config file and how
 * GameConfigManager.applyInstantGraphicsSettings behaves when that file is unusable. Each test
 * clears the stored settings and creates the folder for the uc config path, and write and read
 * move UTF-8 text in and out of files.
 */
package com.obvotec.jmtools.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obvotec.jmtools.util.BoostHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** UserCustom.ini rewriting: the new profile first, the kept BackUp section after it. */
@RunWith(RobolectricTestRunner.class)
public class GameConfigManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final String uc = BoostHelper.getSavedConfigPath("com.tencent.ig", "uc");

    @Before
    public void setUp() {
        new GameConfigManager(ctx).clearAll();
        // The folder must exist before write() can create the file.
        new File(uc).getParentFile().mkdirs();
    }

    private void write(String text) throws Exception {
        Files.write(new File(uc).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void updateDeviceProfileKeepsBackUpInEitherHeaderOrder() throws Exception {
        // With BackUp after the profile, the profile's body is replaced and the BackUp section is
        // kept behind a blank line, giving three newlines between new=1 and its header.
        write("[UserCustom DeviceProfile]\n+CVars=old=1\n\n[BackUp DeviceProfile]\n+CVars=bk=1\n");
        assertTrue(BoostHelper.updateDeviceProfile(ctx, "+CVars=new=1\n", uc));
        assertEquals("[UserCustom DeviceProfile]\n+CVars=new=1\n\n\n[BackUp DeviceProfile]\n+CVars=bk=1\n", read(uc));

        // With the headers swapped the output order is the same, profile first, but the BackUp
        // section ends without its trailing newline.
        write("[BackUp DeviceProfile]\n+CVars=bk=1\n\n[UserCustom DeviceProfile]\n+CVars=old=1\n");
        assertTrue(BoostHelper.updateDeviceProfile(ctx, "+CVars=new=1\n", uc));
        assertEquals("[UserCustom DeviceProfile]\n+CVars=new=1\n\n\n[BackUp DeviceProfile]\n+CVars=bk=1", read(uc));

        // a ']' before the first header does not hide the order
        write("; 2 profiles]\n[UserCustom DeviceProfile]\n+CVars=old=1\n\n[BackUp DeviceProfile]\n+CVars=bk=1\n");
        assertTrue(BoostHelper.updateDeviceProfile(ctx, "+CVars=new=1\n", uc));
        assertEquals("[UserCustom DeviceProfile]\n+CVars=new=1\n\n\n[BackUp DeviceProfile]\n+CVars=bk=1\n", read(uc));
    }

    @Test
    public void applyFailsAndWritesNothingWhenHeaderOrFileIsMissing() throws Exception {
        String us = BoostHelper.getSavedConfigPath("com.tencent.ig", "us");
        write("[UserCustom DeviceProfile]\n+CVars=old=1\n");
        // With only the profile header present, applying fails, the file stays as written and no
        // us file is made.
        assertFalse(new GameConfigManager(ctx).applyInstantGraphicsSettings(ctx));
        assertEquals("[UserCustom DeviceProfile]\n+CVars=old=1\n", read(uc));
        assertFalse(new File(us).exists());

        new File(uc).delete();
        // With no file at all it fails with a detection toast and again writes nothing.
        assertFalse(new GameConfigManager(ctx).applyInstantGraphicsSettings(ctx));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Terjadi kesalahan saat mendeteksi file konfigurasi"));
        assertFalse(new File(us).exists());
    }
}
