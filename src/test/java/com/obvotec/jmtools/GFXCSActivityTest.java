package com.obvotec.jmtools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.util.BoostHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GFXCSActivityTest {
    static final String EMAIL = "player@example.com";
    static final String VARIANT = "com.test.gfxcs";
    static final String FPS_KEY = "4650534c6576656c000c000000496e7450726f7065727479000400000000000000000";
    static final String COLOR_KEY = "13000000436f6c6f72426c696e646e65737354797065000c000000496e7450726f7065727479000400000000000000000";
    static final String COLOR_BEFORE = "1b00000053657474696e67517569636b537769746368526564506f696e74";

    final Map<String, byte[]> served = new HashMap<>();
    HttpServer server;
    GameConfigManager prefs;

    @Before
    public void setUp() throws Exception {
        prefs = new GameConfigManager(RuntimeEnvironment.getApplication());
        prefs.putString("VarianGame", VARIANT);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
            exchange.close();
        });
        server.start();
        FirebaseStorage.getInstance().useEmulator("127.0.0.1", server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private GFXCSActivity start() {
        GFXCSActivity a = Robolectric.buildActivity(GFXCSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GFXCSActivity.class).putExtra("userEmailId", EMAIL)).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(int position) {
        ListView list = latest().getListView();
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
        idle();
    }

    private static void press(int button) {
        latest().getButton(button).performClick();
        idle();
    }

    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
        }
        idle();
    }

    private static String path(String tag) {
        return BoostHelper.getSavedConfigPath(VARIANT, tag);
    }

    private static String read(String file) throws Exception {
        return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
    }

    private static void write(String file, byte[] data) throws Exception {
        new File(file).getParentFile().mkdirs();
        Files.write(new File(file).toPath(), data);
    }

    private static void waitFor(File file) throws Exception {
        for (int i = 0; i < 250 && !file.exists(); i++) {
            Thread.sleep(20);
            idle();
        }
        Thread.sleep(50);
        idle();
        assertTrue(file.getPath(), file.exists());
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void addDoc(String collection, String id, String... kv) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
        data.put("varian", VARIANT);
        FirebaseFirestore.getInstance().collection(collection).document(VARIANT + id).set(data);
    }

    @Test
    public void gpuPickStoresOptionAndTutupTurnsItOff() {
        prefs.putInt("CheckedOptimasiGPU", 3);
        GFXCSActivity a = start();
        View toggle = a.findViewById(R.id.gfxcsOptimasiGpu);
        toggle.performClick();
        assertEquals(3, latest().getListView().getCheckedItemPosition());
        pick(2);
        assertEquals("+CVars=r.OpenGL.StripExtensions=GLOESdepthtexture\n", prefs.getString("OptimasiGPU", ""));
        assertTrue(prefs.getBoolean("SwitchOptimasiGpu", false));
        assertEquals(2, prefs.getInt("CheckedOptimasiGPU", 0));
        assertEquals("GL_OES_depth_texture", ((TextView) a.findViewById(R.id.gfxcsOptimasiGpuDesc)).getText().toString());
        assertFalse(latest().isShowing());

        toggle.performClick();
        toggle.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("SwitchOptimasiGpu", true));
        assertFalse(((android.widget.Switch) toggle).isChecked());
        assertEquals("Dinonaktifkan", ((TextView) a.findViewById(R.id.gfxcsOptimasiGpuDesc)).getText().toString());
    }

    @Test
    public void zeroLagPoolSizeFollowsSavedGraphicsLevelAndTutupUnchecks() {
        GFXCSActivity a = start();
        int[] levels = {0, 1, 4};
        String[] pools = {"80", "200", "240"};
        for (int mode = 0; mode < 3; mode++) {
            prefs.putInt("CheckedGrafik", levels[mode]);
            a.zeroLagToggle.setChecked(true);
            idle();
            pick(mode);
            assertEquals("+CVars=r.Streaming.PoolSize=" + pools[mode] + "\n", prefs.getString("ZeroLag", ""));
            assertEquals(mode, prefs.getInt("CheckedZeroLag", -1));
            a.zeroLagToggle.setChecked(false);
        }
        a.zeroLagToggle.setChecked(true);
        idle();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.zeroLagToggle.isChecked());
        assertFalse(prefs.getBoolean("SwitchZeroLag", true));
    }

    @Test
    public void renderButtonsStoreTheirPairAndLabelSurvivesRestart() {
        GFXCSActivity a = start();
        a.findViewById(R.id.gfxcsRender).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("+CVars=r.Android.DisableOpenGLES31Support=0\n+CVars=r.Android.DisableVulkanSupport=1\n", prefs.getString("RenderDipercepat", ""));
        assertEquals("OpenGL ES 3.1", a.renderTypeView.getText().toString());
        a.findViewById(R.id.gfxcsRender).performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Jenis Rendering : Vulkan", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.gfxcsRender).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latest().isShowing());
        assertEquals("+CVars=r.Android.DisableOpenGLES31Support=1\n+CVars=r.Android.DisableVulkanSupport=0\n", prefs.getString("RenderDipercepat", ""));
        assertEquals("Vulkan", start().renderTypeView.getText().toString());
    }

    @Test
    public void rawDataPickDownloadsAndUnzipsIntoRawFolder() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry("shaders/"));
            z.putNextEntry(new ZipEntry("shaders/a.txt"));
            z.write("raw".getBytes(StandardCharsets.UTF_8));
        }
        served.put("/v0/b/bucket/o/raw/smooth.zip", zip.toByteArray());
        addDoc("rawdata", "1", "name", "HD", "file_name", "hd.zip", "file_size", "9 MB", "link", "gs://bucket/raw/hd.zip", "link_gd", "");
        addDoc("rawdata", "2", "name", "Smooth", "file_name", "smooth.zip", "file_size", "3 MB", "link", "gs://bucket/raw/smooth.zip", "link_gd", "");
        write(path("raw") + "/old.txt", new byte[]{1});
        grantStorage();
        GFXCSActivity a = start();
        clickText(a.getWindow().getDecorView(), "Raw Data");
        assertEquals("Smooth (3 MB)", latest().getListView().getAdapter().getItem(1).toString());
        pick(1);
        waitFor(new File(path("raw") + "/shaders/a.txt"));
        assertEquals("raw", read(path("raw") + "/shaders/a.txt"));
        assertFalse(new File(path("raw") + "/old.txt").exists());
        assertFalse(new File(path("raw") + "/smooth.zip").exists());
        assertEquals(1, prefs.getInt("CheckedVarRawData", 0));
        assertEquals("Smooth", prefs.getString("VarRawData_desc", ""));
        assertEquals("Smooth", a.varRawDataDesc.getText().toString());

        FirebaseFirestore.getInstance().setUnavailableForTest(true); // no network: the lists only toast
        try {
            for (String row : new String[]{"Raw Data", "Varian Active.sav"}) {
                ShadowToast.reset();
                clickText(a.getWindow().getDecorView(), row);
                assertTrue(row, ShadowToast.getTextOfLatestToast().startsWith("ErrorFailed to get documents"));
            }
        } finally {
            FirebaseFirestore.getInstance().setUnavailableForTest(false);
        }
    }

    @Test
    public void activeSavPickAsksPermissionThenDownloadsActiveSav() throws Exception {
        served.put("/v0/b/bucket/o/sav/ipad.sav", new byte[]{7, 8, 9});
        addDoc("active_sav", "1", "name", "iPad View", "color", "", "link", "gs://bucket/sav/ipad.sav", "link_gd", "");
        GFXCSActivity a = start();
        clickText(a.getWindow().getDecorView(), "Varian Active.sav");
        pick(0);
        assertArrayEquals(GFXCSActivity.storagePermissions, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertEquals("iPad View", prefs.getString("VarianSav_desc", ""));
        assertFalse(new File(path("sav") + "/Active.sav").exists());

        grantStorage();
        clickText(a.getWindow().getDecorView(), "Varian Active.sav");
        pick(0);
        waitFor(new File(path("sav") + "/Active.sav"));
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(new File(path("sav") + "/Active.sav").toPath()));
        assertEquals("iPad View", a.varianSavDesc.getText().toString());
    }

    @Test
    public void soundQualityLowStoresAtOnceUltraHdDownloadsAuxFile() throws Exception {
        served.put("/v0/b/bucket/o/aux/uhd.pak", new byte[]{5});
        addDoc("audio", "1", "name", "UHD", "file_name", "uhd.pak", "file_size", "5 MB", "link", "gs://bucket/aux/uhd.pak", "link_gd", "");
        grantStorage();
        GFXCSActivity a = start();
        clickText(a.getWindow().getDecorView(), "Kualitas Suara");
        assertEquals(1, latest().getListView().getCheckedItemPosition());
        pick(0);
        assertEquals("+CVars=SoundQualityType=0\n", prefs.getString("KualitasSuara", ""));
        assertEquals("Low", a.kualitasSuaraDesc.getText().toString());

        clickText(a.getWindow().getDecorView(), "Kualitas Suara");
        Dialog chooser = latest();
        pick(2);
        assertEquals("Konfirmasi!", shadowOf(latest()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(new File(path("aux") + "/uhd.pak"));
        assertEquals(2, prefs.getInt("CheckedKualitasSuara", 1));
        assertEquals("+CVars=SoundQualityType=2\n", prefs.getString("KualitasSuara", ""));
        assertEquals(View.VISIBLE, a.downloadAuxLayout.getVisibility());
        assertEquals("Ukuran Berkas : 5 MB", a.downAuxDesc.getText().toString());
        assertTrue(chooser.isShowing());

        // With the file on the device Ultra HD applies at once and closes the chooser.
        chooser.dismiss();
        clickText(a.getWindow().getDecorView(), "Kualitas Suara");
        chooser = latest();
        pick(2);
        assertSame(chooser, latest());
        assertFalse(chooser.isShowing());
        assertEquals("Kualitas Suara : Ultra HD", ShadowToast.getTextOfLatestToast());

        FirebaseFirestore.getInstance().setUnavailableForTest(true); // a failed query toasts #FSAUX
        try {
            clickText(a.getWindow().getDecorView(), "Kualitas Suara");
            pick(2);
        } finally {
            FirebaseFirestore.getInstance().setUnavailableForTest(false);
        }
        assertEquals("Terjadi kesalahan Code : #FSAUX  ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyWritesCustomProfileAndSoundLine() throws Exception {
        write(path("uc"), "[UserCustom DeviceProfile]\n+CVars=old\n\n[BackUp DeviceProfile]\n+CVars=backup\n".getBytes(StandardCharsets.UTF_8));
        GFXCSActivity a = start();
        a.findViewById(R.id.gfxcsTerapkan).performClick();
        String off = read(path("uc"));
        assertTrue(off.startsWith("[UserCustom DeviceProfile]\n+CVars=r.OpenGL.StripExtensions=GLARMshaderframebufferfetchdepthstencil\n"));
        assertTrue(off.endsWith("\n\n[BackUp DeviceProfile]\n+CVars=backup\n"));
        for (String line : new String[]{"r.UserShadowSwitch=0", "r.UserMSAASetting=0", "fx.MaxCPUParticlesPerEmitter6", "r.Mobile.EarlyZPass=0", "r.UserVulkanSetting=0"}) {
            assertTrue(line, off.contains("+CVars=" + line + "\n"));
        }
        assertFalse(off.contains("r.MobileHDR"));
        assertEquals("[SoundQuality]\n+CVars=SoundQualityType=1\n", read(path("us")));
        assertFalse(new File(path("gus")).exists());
        assertEquals("Konfigurasi berhasil diterapkan...", ShadowToast.getTextOfLatestToast());

        prefs.putBoolean("SwitchShadow", true);
        prefs.putBoolean("SwitchMSAA", true);
        prefs.putBoolean("SwitchMemoryBoost", true);
        prefs.putInt("CheckedGrafik", 2);
        prefs.putString("KualitasSuara", "+CVars=SoundQualityType=2\n");
        a.findViewById(R.id.gfxcsRender).performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        a.findViewById(R.id.gfxcsTerapkan).performClick();
        String on = read(path("uc"));
        for (String line : new String[]{"r.UserShadowSwitch=1", "r.Shadow.CSM.MaxMobileCascades=2", "r.UserMSAASetting=1", "r.MSAACount=4.0",
                "fx.MaxCPUParticlesPerEmitter3", "r.ParticleLODBias=1", "r.MobileHDR=1.0", "r.PUBGLDR=1", "r.Mobile.EarlyZPass=1",
                "r.Android.DisableOpenGLES31Support=1", "r.Android.DisableVulkanSupport=0"}) {
            assertTrue(line, on.contains("+CVars=" + line + "\n"));
        }
        assertTrue(on.endsWith("\n\n[BackUp DeviceProfile]\n+CVars=backup\n"));
        assertEquals("[SoundQuality]\n+CVars=SoundQualityType=2\n", read(path("us")));
    }

    @Test
    public void applyWithoutDeviceProfileWritesNothing() {
        start().findViewById(R.id.gfxcsTerapkan).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Terjadi kesalahan saat mendeteksi file konfigurasi"));
        assertFalse(new File(path("us")).exists());
    }

    @Test
    public void applyFetchesGusConfigAndEditsActiveSav() throws Exception {
        write(path("uc"), "[UserCustom DeviceProfile]\n\n[BackUp DeviceProfile]\n".getBytes(StandardCharsets.UTF_8));
        write(path("sav") + "/Active.sav", hex("00ff" + FPS_KEY + "5000000" + COLOR_BEFORE + "01"));
        addDoc("gus", "1", "config", "FrameRate = 60NLQuality = 1NL");
        prefs.putBoolean("SwitchUserGameSetting", true);
        prefs.putString("FPSCount", "90");
        prefs.putString("ButaWarna", "2");
        GFXCSActivity a = start();
        a.findViewById(R.id.gfxcsTerapkan).performClick();
        idle();
        assertEquals("FrameRate = 60NLQuality = 1NL", prefs.getString("gus_config", ""));
        // the first apply's gus file already holds the fetched config
        String nl = System.getProperty("line.separator");
        assertEquals("FrameRate=90" + nl + "Quality=1" + nl, read(path("gus")));
        assertEquals("00ff" + FPS_KEY + "7000000" + COLOR_KEY + "2000000" + COLOR_BEFORE + "01",
                toHex(Files.readAllBytes(new File(path("sav") + "/Active.sav").toPath())));

        prefs.putString("ButaWarna", "");
        a.findViewById(R.id.gfxcsTerapkan).performClick();
        assertEquals("00ff" + FPS_KEY + "7000000" + COLOR_BEFORE + "01",
                toHex(Files.readAllBytes(new File(path("sav") + "/Active.sav").toPath())));
    }

    @Test
    public void backAndKembaliReturnToMainWithEmail() {
        GFXCSActivity a = start();
        a.findViewById(R.id.gfxcsKembali).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EMAIL, next.getStringExtra("userEmailId"));
        assertTrue(a.isFinishing());

        GFXCSActivity b = start();
        b.onBackPressed();
        assertEquals(EMAIL, shadowOf(b).getNextStartedActivity().getStringExtra("userEmailId"));
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
