package com.obvotec.jmtools;

import static com.obvotec.jmtools.firebase.FileDownloaderTest.await;
import static com.obvotec.jmtools.firebase.FileDownloaderTest.serve;
import static com.obvotec.jmtools.firebase.FileDownloaderTest.zip;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.obvotec.jmtools.util.BoostHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The instant GFX screen, run as a user runs it, checked on the game's files. */
@RunWith(RobolectricTestRunner.class)
public class GFXBActivityTest {
    static final String IG = "com.tencent.ig";
    static final String FPS = "4650534c6576656c000c000000496e7450726f706572747900040000000000000000";
    static final String COLOR = "13000000436f6c6f72426c696e646e65737354797065000c000000496e7450726f706572747900040000000000000000";
    static final String RED = "1b00000053657474696e67517569636b537769746368526564506f696e74";

    private SharedPreferences prefs;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("jmtools_prefs", 0);
        prefs.edit().clear().commit();
        Field f = FirebaseFirestore.class.getDeclaredField("collections");
        f.setAccessible(true);
        Map<String, ?> kept = (Map<String, ?>) f.get(FirebaseFirestore.getInstance());
        for (String c : new String[]{"config", "rawdata", "active_sav", "audio"}) kept.remove(c);
    }

    // ---- helpers ----

    private static GFXBActivity start() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GFXBActivity.class).putExtra("userEmailId", "u@x.id");
        return Robolectric.buildActivity(GFXBActivity.class, i).setup().get();
    }

    private static String path(String pkg, String tag) {
        return BoostHelper.getSavedConfigPath(pkg, tag);
    }

    /** The files a game leaves: UserCustom.ini with both sections, Active.sav with FPSLevel 5. */
    private static void gameFiles(String pkg) throws Exception {
        new File(path(pkg, "uc")).getParentFile().mkdirs();
        write(path(pkg, "uc"), "[UserCustom DeviceProfile]\n+CVars=old=1\n\n[BackUp DeviceProfile]\n+CVars=bk=1\n");
        new File(path(pkg, "sav")).mkdirs();
        Files.write(new File(path(pkg, "sav"), "Active.sav").toPath(),
                new BigInteger("0109000000" + FPS + "05000000" + RED + "00", 16).toByteArray());
    }

    private static void write(String p, String text) throws Exception {
        Files.write(new File(p).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(String p) throws Exception {
        return new String(Files.readAllBytes(new File(p).toPath()), StandardCharsets.UTF_8);
    }

    private static String sav(String pkg) throws Exception {
        return new BigInteger(Files.readAllBytes(new File(path(pkg, "sav"), "Active.sav").toPath())).toString(16);
    }

    private static void doc(String collection, String id, Object... fields) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) m.put((String) fields[i], fields[i + 1]);
        FirebaseFirestore.getInstance().collection(collection).document(id).set(m);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row whose title reads title (only rows on screen are found). */
    private static void tap(View root, String title) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(title)) {
                ((View) v.getParent()).performClick();
                idle();
                return;
            }
        }
        fail("no row " + title);
    }

    private static ListView list() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static void pick(int position) {
        ListView l = list();
        l.performItemClick(l, position, position);
        idle();
    }

    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Opens a popup row of the screen and gives the popup's views. */
    private static View popup(GFXBActivity a, String title) {
        tap(a.getWindow().getDecorView(), title);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Tutup on a popup. */
    private static void close(View popup) {
        ArrayList<View> found = new ArrayList<>();
        popup.findViewsWithText(found, "Tutup", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
        assertFalse(popup.isShown());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void apply(GFXBActivity a) {
        a.findViewById(R.id.navigationGfxCstTerapkan).performClick();
        idle();
    }

    // ---- tests ----

    @Test
    public void basicGraphicsAndSwitchesApplyToUserCustomAndActiveSav() throws Exception {
        gameFiles(IG);
        GFXBActivity a = start();
        View main = a.getWindow().getDecorView();
        View p = popup(a, "Grafik Dasar");
        tap(p, "Grafik"); pick(3);     // HDR
        tap(p, "FPS"); pick(6);        // Super Extreme (120FPS)
        tap(p, "Resolusi"); pick(10);  // 1920x1080 (FHD)
        tap(p, "Gaya"); pick(2);       // Realistic
        tap(p, "Anti Aliasing");
        close(p);
        p = popup(a, "Grafik Dasar"); // reopened, it shows what was chosen
        assertEquals("HDR", text(p, R.id.Grafik_desc));
        assertEquals("Super Extreme (120FPS)", text(p, R.id.FPS_desc));
        assertEquals("1920x1080 (FHD)", text(p, R.id.resolusi_desc));
        assertEquals("Diaktifkan", text(p, R.id.AA_desc));
        close(p);
        tap(main, "Optimasi GPU"); pick(2);  // GL_OES_depth_texture
        tap(main, "Zero Lag"); pick(1);      // Balanced, at graphics level HDR
        tap(main, "Memory Boost");
        assertEquals("GL_OES_depth_texture", text(main, R.id.optimasiGPU_desc));
        assertEquals("Balanced (Recommended)", text(main, R.id.zeroLag_desc));
        assertEquals("Diaktifkan", text(main, R.id.MemoryBoost_desc));

        apply(a);
        assertEquals("Konfigurasi Instant berhasil diterapkan...", ShadowToast.getTextOfLatestToast());
        String uc = read(path(IG, "uc"));
        assertTrue(uc.startsWith("[UserCustom DeviceProfile]\n+CVars=r.OpenGL"));
        assertTrue(uc.endsWith("\n[BackUp DeviceProfile]\n+CVars=bk=1\n"));
        for (String line : new String[]{"r.PUBGDeviceFPSHigh=120", "r.UserQualitySetting=2", "r.MobileContentScaleFactor=1.50",
                "r.UserQualitySetting=3", "r.UserMSAASetting=1", "r.OpenGL.StripExtensions=GLOESdepthtexture",
                "r.Streaming.PoolSize=300", "r.MobileHDR=1.0", "r.Mobile.EarlyZPass=1", "fx.MaxCPUParticlesPerEmitter3"}) {
            assertTrue(line, uc.contains("+CVars=" + line + "\n"));
        }
        assertTrue(sav(IG).contains(FPS + "08000000"));

        // second values: UltraHD only toasts, then Smooth, 20 FPS, nHD, Colorful, AA off, GPU off,
        // Zero Lag closed unchosen, Memory Boost off
        p = popup(a, "Grafik Dasar");
        tap(p, "Grafik"); pick(4);
        assertEquals("Belum tersedia untuk saat ini", ShadowToast.getTextOfLatestToast());
        assertEquals("HDR", text(p, R.id.Grafik_desc));
        tap(p, "Grafik"); pick(0);
        tap(p, "FPS"); pick(0);
        tap(p, "Resolusi"); pick(1);
        tap(p, "Gaya"); pick(1);
        tap(p, "Anti Aliasing");
        close(p);
        tap(main, "Optimasi GPU");
        assertEquals("Dinonaktifkan", text(main, R.id.optimasiGPU_desc));
        tap(main, "Zero Lag");   // off
        tap(main, "Zero Lag");   // on again, then Tutup
        button(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(((android.widget.Switch) a.findViewById(R.id.zeroLag)).isChecked());
        tap(main, "Memory Boost");
        apply(a);
        uc = read(path(IG, "uc"));
        for (String line : new String[]{"r.PUBGDeviceFPSHigh=20", "r.UserQualitySetting=0", "r.UserMSAASetting=0",
                "r.MobileContentScaleFactor=0.60", "r.UserHDRSetting=2", "fx.MaxCPUParticlesPerEmitter6", "r.Mobile.EarlyZPass=0"}) {
            assertTrue(line, uc.contains("+CVars=" + line + "\n"));
        }
        assertFalse(uc.contains("GLOESdepthtexture") || uc.contains("MobileHDR"));
        assertTrue(sav(IG).contains(FPS + "02000000"));
    }

    @Test
    public void gameVariantIsTakenOnlyWhenInstalled() throws Exception {
        GFXBActivity a = start();
        View main = a.getWindow().getDecorView();
        tap(main, "Varian Game"); pick(2);
        assertEquals("Tidak Tersedia di Prangkat Anda", ShadowToast.getTextOfLatestToast());
        assertEquals("Global 0.18.0x", text(main, R.id.varian_game_Instant_desc));

        PackageInfo lite = new PackageInfo();
        lite.packageName = "com.tencent.iglite";
        lite.applicationInfo = new ApplicationInfo();
        lite.applicationInfo.packageName = lite.packageName;
        shadowOf(a.getPackageManager()).installPackage(lite);
        tap(main, "Varian Game"); pick(2);
        assertEquals("Lite 0.17.0x", text(main, R.id.varian_game_Instant_desc));
        gameFiles(lite.packageName);
        apply(a);
        assertEquals("[SoundQuality]\n+CVars=SoundQualityType=1\n", read(path(lite.packageName, "us")));
        assertFalse(new File(path(IG, "us")).exists());
    }

    @Test
    public void instantConfigAndExtraResourcesWriteGameUserSettingsAndActiveSav() throws Exception {
        gameFiles(IG);
        doc("config", "2", "id", "2", "name", "Pro", "enable", true, "config", "+CVars=r.pro=1NL", "config_gus", "FPS = 60NLSet = 1");
        doc("config", "1", "id", "1", "name", "Lite", "enable", true, "config", "", "config_gus", "");
        doc("config", "3", "id", "3", "name", "Off", "enable", false, "config", "", "config_gus", "");
        GFXBActivity a = start();
        View main = a.getWindow().getDecorView();
        tap(main, "Instant Config");
        assertEquals(2, list().getCount());
        assertEquals("Lite", list().getItemAtPosition(0));
        pick(1);
        assertEquals("Pro", text(main, R.id.instan_config_desc));
        View g = popup(a, "Grafik Dasar");
        tap(g, "FPS"); pick(5); // 90 FPS
        close(g);

        View p = popup(a, "Resource Tambahan");
        tap(p, "UserGameSetting.ini");
        tap(p, "Active.sav");
        tap(p, "Raw Data");
        assertEquals(View.VISIBLE, p.findViewById(R.id.LRawDataDown_Instant).getVisibility());
        tap(p, "Warna Damage (Buta Warna)"); pick(2); // Protanopia
        assertEquals("Protanopia", text(p, R.id.savButaWarna_desc_Instant));
        apply(a);
        assertEquals("FPS=90\nSet=1", read(path(IG, "gus")));
        assertTrue(read(path(IG, "uc")).contains("+CVars=r.pro=1\n"));
        assertTrue(sav(IG).contains(FPS + "07000000" + COLOR + "01000000" + RED));
        assertFalse(prefs.getBoolean("SwitchRawData_Instant", true));

        tap(p, "Warna Damage (Buta Warna)"); pick(0); // Normal removes the entry
        apply(a);
        assertTrue(sav(IG).endsWith(FPS + "07000000" + RED + "00"));
    }

    @Test
    public void soundQualityLowHighAndUltraHd() throws Exception {
        gameFiles(IG);
        doc("audio", "a1", "varian", IG, "name", "UHD", "link", "gs://bkt/aux/uhd.pak", "link_gd", "gd",
                "file_name", "uhd.pak", "file_size", "12 MB");
        GFXBActivity a = start();
        View p = popup(a, "Resource Tambahan");
        tap(p, "Kualitas Suara"); pick(0);
        assertEquals("Low", text(p, R.id.KualitasSuara_desc_Instant));
        apply(a);
        assertEquals("[SoundQuality]\n+CVars=SoundQualityType=0\n", read(path(IG, "us")));

        tap(p, "Kualitas Suara"); pick(2); // the aux file is missing: asked to download
        button(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, prefs.getInt("CheckedKualitasSuara_Instant", -1));
        tap(p, "Kualitas Suara"); pick(2);
        button(AlertDialog.BUTTON_POSITIVE); // no storage permission: it is requested
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertEquals(View.VISIBLE, p.findViewById(R.id.LDownloadAux_Instant).getVisibility());
        assertEquals("Ukuran Berkas : 12 MB", text(p, R.id.DownAux_desc_Instant));

        tap(p, "Kualitas Suara"); pick(1);
        assertEquals(View.GONE, p.findViewById(R.id.LDownloadAux_Instant).getVisibility());
        new File(path(IG, "aux")).mkdirs();
        write(path(IG, "aux") + "/uhd.pak", "pak");
        tap(p, "Kualitas Suara"); pick(2); // present: taken at once, no question
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Kualitas Suara : Ultra HD", ShadowToast.getTextOfLatestToast());
        apply(a);
        assertEquals("[SoundQuality]\n+CVars=SoundQualityType=2\n", read(path(IG, "us")));

        FirebaseFirestore.getInstance().setUnavailableForTest(true); // a failed query toasts #FSAUX
        try {
            tap(p, "Kualitas Suara"); pick(2);
        } finally {
            FirebaseFirestore.getInstance().setUnavailableForTest(false);
        }
        assertEquals("Terjadi kesalahan Code : #FSAUX  ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rawDataAndActiveSavDownloadFromServerOne() throws Exception {
        byte[] savBytes = {1, 2, 3, 4};
        HttpServer server = serve(Map.of("raw/pack.zip", zip("maps/", "", "maps/a.txt", "A"), "sav/s1.sav", savBytes));
        doc("rawdata", "r1", "varian", IG, "name", "Map Pack", "file_name", "pack.zip", "file_size", "1 KB",
                "link", "gs://bkt/raw/pack.zip", "link_gd", "gd");
        doc("active_sav", "s1", "varian", IG, "name", "Sav Pro", "link", "gs://bkt/sav/s1.sav", "link_gd", "gd");
        try {
            GFXBActivity a = start();
            View p = popup(a, "Resource Tambahan");
            tap(p, "Raw Data");
            tap(p, "Varian Raw Data"); pick(0); // storage permission denied: requested, nothing fetched
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
            assertFalse(new File(path(IG, "raw")).exists());

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            tap(p, "Varian Raw Data");
            int shown = ShadowDialog.getShownDialogs().size();
            pick(0);
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(shown);
            assertEquals("Map Pack", text(p, R.id.VarRawData_desc_Instant));
            await(() -> !progress.isShowing());
            assertEquals(100, progress.getProgress());
            assertEquals("Mengunduh Map Pack Selesai", ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Proses membuka berkas Map Pack Selesai", ShadowToast.getTextOfLatestToast());
            assertEquals("A", read(path(IG, "raw") + "/maps/a.txt"));
            assertFalse(new File(path(IG, "raw"), "pack.zip").exists());

            tap(p, "Active.sav");
            tap(p, "Varian Active.sav"); pick(0);
            File sav = new File(path(IG, "sav"), "Active.sav");
            await(() -> sav.length() == savBytes.length && !ShadowDialog.getLatestDialog().isShowing());
            assertArrayEquals(savBytes, Files.readAllBytes(sav.toPath()));
            assertEquals("Sav Pro", text(p, R.id.VarianSav_desc_Instant));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedListQueriesOnlyToast() {
        GFXBActivity a = start();
        FirebaseFirestore.getInstance().setUnavailableForTest(true); // no network: no list opens
        try {
            tap(a.getWindow().getDecorView(), "Instant Config");
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ErrorFailed to get documents"));
            View p = popup(a, "Resource Tambahan");
            tap(p, "Raw Data");
            tap(p, "Active.sav");
            for (String row : new String[]{"Varian Raw Data", "Varian Active.sav"}) {
                ShadowToast.reset();
                tap(p, row);
                assertTrue(row, ShadowToast.getTextOfLatestToast().startsWith("ErrorFailed to get documents"));
            }
        } finally {
            FirebaseFirestore.getInstance().setUnavailableForTest(false);
        }
    }

    @Test
    public void resetClearsAndBatalOrBackReturnToMain() {
        GFXBActivity a = start();
        View bar = a.findViewById(R.id.navigationGFXcst);
        Fixtures.drag(((ViewGroup) bar.getParent()).getChildAt(0), -600);
        assertEquals("the bar slides away on scroll", bar.getHeight(), bar.getTranslationY(), 0f);
        tap(a.getWindow().getDecorView(), "Memory Boost");
        a.findViewById(R.id.navigationGfxCstReset).performClick();
        assertEquals("Instant Konfigurasi Berhasil Direset", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getAll().isEmpty());

        a.findViewById(R.id.navigationGfxCstBatal).performClick();
        GFXBActivity b = start();
        b.onBackPressed();
        for (GFXBActivity x : new GFXBActivity[]{a, b}) {
            Intent next = shadowOf(x).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("u@x.id", next.getStringExtra("userEmailId"));
            assertTrue(x.isFinishing());
        }
    }
}
