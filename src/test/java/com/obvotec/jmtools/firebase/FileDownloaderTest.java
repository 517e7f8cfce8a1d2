/*
 * Tests FileDownloader.downloadFile against a local HTTP server that answers the storage host's
 * object paths. serve() starts the server on a free port and points FirebaseStorage at it through
 * useEmulator, and zip() builds archives in memory. The download runs on another thread and
 * reports back on the main looper, so await() pumps that looper until a condition holds. The tests
 * cover a refused connection and an archive whose entry would leave its target folder.
 */
package com.obvotec.jmtools.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.google.firebase.storage.FirebaseStorage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Server 1 downloads through the Storage stand-in from a storage host on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    /** A storage host answering GET /v0/b/{bucket}/o/{path} from files (path -> bytes), else 404. */
    public static HttpServer serve(Map<String, byte[]> files) throws Exception {
        // Port 0 lets the system pick a free port, read back later from the bound address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The key is everything after the first /o/: for /v0/b/bkt/o/raw/evil.zip it is
            // raw/evil.zip, and a missing key answers 404.
            byte[] body = files.get(path.substring(path.indexOf("/o/") + 3));
            // A length of -1 sends no body, as the 404 needs; otherwise the exact byte count is
            // declared.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        FirebaseStorage.getInstance().useEmulator("127.0.0.1", server.getAddress().getPort());
        return server;
    }

    /** A zip of name/text pairs. */
    public static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Entries are read in pairs, name then text; an odd count throws on the missing text.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Runs the main looper until the download thread's result has been handled. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, then the assert fails with timed out
        // instead of hanging.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * A plain Activity is enough to serve as context and dialog host.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void failureOtherThanHttpResultToastsAndCloses() throws Exception {
        HttpServer gone = serve(Map.of());
        gone.stop(0); // nothing listens there any more: the connection is refused
        File dir = new File(activity.getCacheDir(), "aux");
        // A failure that is not an HTTP result ends in the generic Server 1 toast once the
        // progress dialog closes.
        FileDownloader.downloadFile(activity, "gs://bkt/aux/x.pak", "gd", dir.getPath(), "Suara", "aux", "x.pak", "1 MB");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(() -> !progress.isShowing());
        assertEquals("Mengunduh data dari Server 1 Gagal!\nBeritahu Error ini pada Developer.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rawArchiveWithEntryLeavingFolderIsRefused() throws Exception {
        // One entry is plain and one is named ../evil.txt, which would resolve outside the target
        // folder.
        HttpServer server = serve(Map.of("raw/evil.zip", zip("ok.txt", "ok", "../evil.txt", "evil")));
        File dir = new File(activity.getCacheDir(), "rawdata");
        try {
            FileDownloader.downloadFile(activity, "gs://bkt/raw/evil.zip", "gd", dir.getPath(), "Pack", "raw", "evil.zip", "1 KB");
            Dialog progress = ShadowDialog.getLatestDialog();
            await(() -> !progress.isShowing());
            // The download itself succeeds and toasts completion before extraction starts.
            assertEquals("Mengunduh Pack Selesai", ShadowToast.getTextOfLatestToast());
            // Extraction reports with a later toast, so the looper is idled for a further second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Proses membuka berkas Pack Gagal!\nBeritahu Error ini pada Developer.", ShadowToast.getTextOfLatestToast());
            // The escaping entry must not appear one level up, in the cache folder that holds the
            // target.
            assertFalse(new File(activity.getCacheDir(), "evil.txt").exists());
        } finally {
            server.stop(0);
        }
    }
}
