/*
 * Robolectric tests for the cache cleaner screen, driven end to end. Fake caches are planted in
 * the shadow package manager's stats map, the real CleanerService is bound so the activity scans
 * them, and the tests then check the progress and total, row clicks, the permission-gated clean,
 * auto-clean's exit, and a refused clean. scan() must run first in each cleaner test, since it
 * fills the activity field the checks read. The last test checks FileSizeFormatter on its own.
 */
package com.obvotec.jmtools;

import static com.obvotec.jmtools.Fixtures.app;
import static com.obvotec.jmtools.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvotec.jmtools.model.AppInfo;
import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.model.ScaleEntry;
import com.obvotec.jmtools.services.CleanerService;
import com.obvotec.jmtools.util.FileSizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RubbishCleanActivityTest {
    /**
     * Bytes in one binary megabyte (1024 × 1024), so sizes below match the formatter's powers of
     * 1024.
     */
    static final long MB = 1048576;
    RubbishCleanActivity activity;

    /** A system that refuses to free storage (the app lacks the system's cache-clearing right). */
    @Implements(PackageManager.class)
    public static class RefusingPackageManager extends ShadowPackageManager {
        /**
         * Stands in for the system call the clean relies on, so the failure branch runs; used only
         * through the Config on refusedCleanToastsAndKeepsList.
         */
        @Implementation
        protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
            throw new SecurityException("Neither user nor current process has android.permission.CLEAR_APP_CACHE");
        }
    }

    /**
     * Plants one package's cache size; the app's own package is already installed, so it is only
     * given stats, never installed again.
     */
    private static void withCache(String pkg, String label, long externalCache) throws Exception {
        if (!pkg.equals(app().getPackageName())) Fixtures.install(pkg, label);
        PackageStats stats = new PackageStats(pkg);
        stats.externalCacheSize = externalCache;
        stats.cacheSize = 7; // internal cache is not counted from Android M on
        // The shadow keeps stats in a static map, so the test reaches it by reflection and
        // overwrites any earlier entry for the same package.
        Map<String, PackageStats> all = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageStatsMap");
        all.put(pkg, stats);
    }

    /** Opens the cleaner as the dashboard does and waits for the scan and the counter. */
    private void scan() throws Exception {
        scan("user@example.com");
    }

    /**
     * The own package's 10 MB is planted too, yet the wait expects 2 items, so the scan must leave
     * the app itself out.
     */
    private void scan(String userEmailId) throws Exception {
        withCache("com.example.alpha", "Alpha", 3 * MB);
        withCache("com.example.bravo", "Bravo", MB / 2);
        withCache(app().getPackageName(), "JM Tools", 10 * MB);
        CleanerService service = Robolectric.setupService(CleanerService.class);
        // Routes the activity's bindService to this service instance, so the scan runs through
        // real CleanerService code.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), CleanerService.class), service.onBind(null));
        activity = Robolectric.buildActivity(RubbishCleanActivity.class,
                new Intent(app(), RubbishCleanActivity.class).putExtra("userEmailId", userEmailId)).setup().get();
        waitFor(() -> activity.cacheItems.size() == 2 && activity.findViewById(R.id.header).getVisibility() == View.VISIBLE, 10000);
        // Idles the main looper two more seconds so delayed main-thread work, such as the counter,
        // settles before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsOtherAppsCachesWithProgressAndTotalAndRowOpensDetails() throws Exception {
        scan();
        int installed = app().getPackageManager().getInstalledApplications(0).size();
        // The scan has touched two caching apps out of every installed one, so the denominator is
        // read back from the package manager.
        assertEquals("Memindai 2 dari " + installed, text(R.id.progressBarText));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // Alpha's 3 MB plus Bravo's 0.5 MB gives 3.5 MB; the 10 MB own cache and the internal
        // sizes of 7 bytes do not count.
        assertEquals("3.5", text(R.id.textCounter));
        assertEquals("MB", text(R.id.sufix));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_lin).getVisibility());

        ListView list = activity.findViewById(R.id.listview);
        // Row order is not fixed, so Alpha's row is found by title, which holds the package name
        // while the row view shows the label.
        int alpha = ((AppInfo) list.getItemAtPosition(0)).getTitle().equals("com.example.alpha") ? 0 : 1;
        assertEquals("Alpha", ((TextView) list.getChildAt(alpha).findViewById(R.id.app_name)).getText().toString());
        shadowOf(list).performItemClick(alpha);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals(Uri.parse("package:com.example.alpha"), details.getData());
    }

    @Test
    public void cleanAsksStoragePermissionThenCleansAndReturnsToDashboard() throws Exception {
        scan();
        activity.findViewById(R.id.clear_button).performClick();
        // Clicking clean with no storage grant must first ask for WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied answer brings up the rationale dialog rather than cleaning.
        assertEquals(activity.getString(R.string.rationale_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> activity.isFinishing(), 10000); // the system gives no answer here: 5 s wait
        assertEquals(activity.getString(R.string.cleaned), ShadowToast.getTextOfLatestToast());
        // A successful clean empties the list, then returns to MainActivity carrying the same user
        // id.
        assertEquals(0, activity.cacheItems.size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user@example.com", next.getStringExtra("userEmailId"));
    }

    @Test
    public void autoCleanScansThenCleansAndFromTheShortcutEndsTheApp() throws Exception {
        new GameConfigManager(app()).putBoolean("AutoCleanCache", true);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SecurityManager old = System.getSecurityManager();
        // Lets the test replace and restore the security manager, and turns System.exit into an
        // exception that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // The user id "Shortcut" marks a launch from the shortcut; the auto-clean flag makes
            // the scan go straight on to cleaning.
            scan("Shortcut");
            waitFor(() -> false, 10000); // the system gives no answer to the clean here: 5 s wait
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals(activity.getString(R.string.cleaned), ShadowToast.getTextOfLatestToast());
        // From the shortcut the app ends instead of opening the dashboard, so nothing is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = RefusingPackageManager.class)
    public void refusedCleanToastsAndKeepsList() throws Exception {
        scan();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.clear_button).performClick();
        // The SecurityException from RefusingPackageManager must become a toast, while the
        // activity stays open and keeps both items.
        waitFor(() -> activity.getString(R.string.toast_could_not_clean).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(activity.isFinishing());
        assertEquals(2, activity.cacheItems.size());
    }

    @Test
    public void fileSizeUnitsArePowersOf1024() {
        // Worked cases: 1536 / 1024 = 1.5 KB; MB − 1 stays in KB as 1023.999…, which %.1f rounds
        // to 1024.0; 3 × 1024 MB is 3.0 GB.
        long[] sizes = {1023, 1024, 1536, MB - 1, 5 * MB / 2, 3L * 1024 * MB};
        String[] shown = {"1023.0 B", "1.0 KB", "1.5 KB", "1024.0 KB", "2.5 MB", "3.0 GB"};
        for (int i = 0; i < sizes.length; i++) {
            ScaleEntry e = FileSizeFormatter.formatSize(sizes[i]);
            assertEquals(shown[i], String.format(java.util.Locale.US, "%.1f %s", e.scale, e.name));
        }
    }
}
