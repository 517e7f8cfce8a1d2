/*
 * Static helpers for a game boost tool. They keep a few flags and strings in the default
 * SharedPreferences: the boost flag, keep-boost, game focus, the last boosted and last foreground
 * package, and the auto boost time. They also query the device and read, rewrite, unzip or delete
 * files under a package's external Saved folder. Auto boost timing works in pairs:
 * saveAutoBoostTime stores the current HH:mm:ss string, and getAutoBoostElapsedSeconds later
 * parses it against the clock. Foreground detection needs usage access, which
 * hasUsageStatsPermission checks and requestUsageAccess asks for. The file writers report failure
 * by showing a Toast, so they need a Context that can show one.
 */
package com.obvotec.jmtools.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obvotec.jmtools.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class BoostHelper {

    /**
     * Returns a value from 1 to i inclusive for positive i. Math.random() lies in [0,1), so for i
     * = 6 the sum lies in [1.0, 7.0) and the cast truncates it to 1..6; for i = 0 the result is
     * always 1.
     */
    public static int randomUpTo(int i) {
        return (int) ((Math.random() * ((double) i)) + 1.0d);
    }

    // reads /proc/cpuinfo through cat
    public static String readCpuInfo() {
        StringBuilder sb = new StringBuilder();
        String result = "";
        try {
            // Runs cat as a child process instead of opening the file directly, and reads only its
            // standard output in 1024-byte chunks until end of stream.
            String[] DATA = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder processBuilder = new ProcessBuilder(DATA);
            Process process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            byte[] re = new byte[1024];
            int read;
            while ((read = inputStream.read(re)) != -1) {
                // Each chunk is decoded on its own with the platform default charset.
                sb.append(new String(re, 0, read));
            }
            inputStream.close();
            result = sb.toString();
        } catch (IOException ex) {
            // On failure the exception message is returned in place of the text, so the return
            // value alone does not show whether the read worked.
            result = ex.getMessage();
            ex.printStackTrace();
        }
        return result;
    }

    // seconds passed since the stored auto boost time
    public static int getAutoBoostElapsedSeconds(Context context) {
        String autoBoostTime = getAutoBoostTime(context);
        String currentTime = getCurrentTime();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // This 10 ms default survives only when parsing throws, and the division below turns it
        // into 0 seconds.
        long difference = 10;
        try {
            Date date1 = format.parse(currentTime);
            Date date2 = format.parse(autoBoostTime);
            // A time stored before midnight and read after it is still a short while ago.
            difference = (date1.getTime() - date2.getTime() + 86400000) % 86400000;
        } catch (Exception e) {
            // ignored
        }
        // Trace: stored 23:59:50 and now 00:00:05 give a raw difference of -86,385,000 ms; adding
        // 86,400,000 gives 15,000, and dividing by 1000 returns 15. Only the time of day is kept,
        // so a gap of a day or more wraps around.
        int diffSeconds = (int) (difference / 1000);
        Log.d("difference", String.valueOf(diffSeconds));
        return diffSeconds;
    }

    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // HH is the 24-hour field, so the stored and current strings mean the same thing on both
        // sides of noon; this pattern must match the one used for parsing.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(calendar.getTime());
    }

    //time
    public static String getAutoBoostTime(Context context) {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing saved, the default "00:00:00" makes the elapsed time equal to the seconds
        // since midnight.
        return storage.getString("autoBoostTime", "00:00:00");
    }

    /**
     * Uppercases the first letter after the start or after whitespace and leaves every other
     * character as it is. Digits do not clear the flag, so "9abc def" becomes "9Abc Def".
     */
    private static String toTitleCase(String input) {
        if (TextUtils.isEmpty(input) ) {
            return input;
        }
        char[] chars = input.toCharArray();
        StringBuilder result = new StringBuilder();
        boolean capitalize = true;
        for (char ch : chars) {
            if (capitalize && Character.isLetter(ch)) {
                result.append(Character.toUpperCase(ch));
                capitalize = false;
            } else {
                if (Character.isWhitespace(ch)) {
                    capitalize = true;
                }
                result.append(ch);
            }
        }
        return result.toString();
    }

    // builds a path inside the game's Saved folder of the given package
    public static String getSavedConfigPath(String packageName, String config) {
        // Builds the base Saved folder on the external storage root, then appends the file or
        // folder picked by the short config key.
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/Android/data/" + packageName
                +"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved";

        switch (config) {
            case "us":
                path = path + "/Config/Android/UserSettings.ini";
                break;
            case "gus":
                path = path + "/Config/Android/GameUserSettings.ini";
                break;
            case "uc":
                path = path + "/Config/Android/UserCustom.ini";
                break;
            case "sav":
                path = path + "/SaveGames";
                break;
            case "raw":
                path = path + "/rawdata";
                break;
            case "aux":
                path = path + "/Paks";
                break;
            case "odp":
                path = path + "/Paks/ODPaks";
                break;
            default:
                // An unknown key such as "xyz" returns "" instead of the base folder, so callers
                // must check for an empty path.
                path = "";
        }
        return path;
    }

    public static void showOverlayPermissionDialog(Context context) {
        // Overlay permission is only checked from API 23 up; on older versions no dialog is shown.
        // The dialog appears only while the permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Display Over - Permission");
                builder.setMessage("Permission is needed to show fps on your screen!");
                builder.setPositiveButton("Oke!", new OverlayPermissionListener(context));
                builder.show();
            }
        }
    }

    public static void showAutoBoostToast(Context context, String message, int color, int background) {
        // custom toast
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root of R.layout.toast_boost is cast to TextView, so that layout's root view must be
        // a TextView.
        TextView layout = (TextView) inflater.inflate(R.layout.toast_boost, null);
        layout.setText(message);
        layout.setTextColor(color);
        layout.setBackgroundResource(background);

        // Places the toast at the top center with no x or y offset.
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Read back by isBoostEnabled, which treats a missing value as false.
     */
    public static void setBoostEnabled(Boolean status, Context context) {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = storage.edit();
        editor.putBoolean("boostEnabled", status);
        editor.apply();
    }
    public static void setLastBoostedApp(String packageName, Context context) {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = storage.edit();
        editor.putString("lastBoostedApp", packageName);
        editor.apply();
    }
    /**
     * Read back by isGameFocus, which treats a missing value as true.
     */
    public static void setGameFocus(boolean status, Context context) {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = storage.edit();
        editor.putBoolean("gameFocus", status);
        editor.apply();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context,
                permission) == PackageManager.PERMISSION_GRANTED;
    }
    // configurator methodes
    public static boolean writeSoundQualityFile(Context context, String value, String path) {
        // Opening the stream truncates any existing file. The content is the "[SoundQuality]"
        // header line followed by value, with no trailing newline. Any failure shows a Toast and
        // returns false.
        try {
            FileOutputStream outputStream = new FileOutputStream(path);
            byte[] bytes = ("[SoundQuality]\n" + value).getBytes(StandardCharsets.UTF_8);
            outputStream.write(bytes);
            outputStream.close();
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "Terjadi kesalahan saat mendeteksi file Audio\n" + e.toString(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Deletes depth first, because a directory can only be deleted once it is empty. It stops at
     * the first child that fails and leaves the rest in place. If list() returns null, it goes
     * straight to deleting the directory. For a plain file it just deletes it.
     */
    public static boolean deleteRecursively(File directory) {
        if (directory.isDirectory()) {
            String[] children = directory.list();
            if (children != null && children.length > 0) {
                for (String child : children) {
                    boolean success = deleteRecursively(new File(directory, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return directory.delete();
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches each running service by fully qualified class name and returns true on the first
        // match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void showToast(Context context, String msg) {
        // 0xFFD3BA1A is an ARGB color whose FF alpha makes the text fully opaque.
        BoostHelper.showAutoBoostToast(context, msg, 0xFFD3BA1A, R.drawable.toast_bg);
    }

    /**
     * Read back by isKeepBoost, which treats a missing value as true.
     */
    public static void setKeepBoost(Boolean status, Context context) {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = storage.edit();
        editor.putBoolean("keepBoost", status);
        editor.apply();
    }

    public static void setLastFgApp(String packageName, Context context) {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = storage.edit();
        editor.putString("lastFgApp", packageName);
        editor.apply();
    }

    public static boolean updateDeviceProfile(Context context, String value, String path) {
        try {
            StringBuilder profileString = new StringBuilder();
            FileInputStream fis = new FileInputStream(path);
            // available() is taken as the file size and filled by a single read. The text is
            // decoded with the platform default charset, but it is written back later as UTF-8.
            byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            String readData = new String(data);

            // Both headers must be present. If either one is missing, the method returns false
            // without writing, which makes the following else-if condition always true.
            if (!readData.contains("[UserCustom DeviceProfile]") || !readData.contains("[BackUp DeviceProfile]")) {
                System.out.println("Device Profile tidak di temukan dalam file");
                return false;
            } else if (readData.contains("[UserCustom DeviceProfile]") || readData.contains("[BackUp DeviceProfile]")) {
                String devProfile = ApiKeyProvider.buildDeviceProfile(value);
                // Splitting from the first header on ']' makes c[1] the text between the two
                // headers' ']'. Adding ']' back lets the header tests below match. This shows which
                // header comes second in the file.
                String[] c = readData.substring(Math.min(readData.indexOf("[UserCustom DeviceProfile]"), readData.indexOf("[BackUp DeviceProfile]"))).split("]");
                // Trace with "[UserCustom DeviceProfile]\nA=1\n[BackUp DeviceProfile]\nB=2": the
                // split gives c[0] "[UserCustom DeviceProfile", c[1] "\nA=1\n[BackUp
                // DeviceProfile" and c[2] "\nB=2". c[1] plus "]" contains the BackUp header, so
                // isBackUp is true.
                boolean isBackUp = c[1].concat("]")
                        .contains("[BackUp DeviceProfile]");

                if (isBackUp) {
                    // The new content is the built profile, a blank line, the BackUp header and
                    // then c[2], so the example above ends "[BackUp DeviceProfile]\nB=2". Text
                    // before the first header is dropped, as is anything after the first ']' that
                    // follows the BackUp header.
                    String backUp = devProfile.concat("\n\n[BackUp DeviceProfile]")
                            .concat(c[2]);
                    profileString.append(backUp);
                } else if (c[1].concat("]").contains("[UserCustom DeviceProfile]")) {
                    // When the BackUp header comes first, its section up to the UserCustom header
                    // is cut out, trimmed and placed after the new profile. The old UserCustom
                    // section and everything after it are dropped.
                    String firstData = readData.substring(readData.indexOf(
                            "[BackUp DeviceProfile]"),
                            readData.indexOf("[UserCustom DeviceProfile]"));
                    firstData = firstData.trim();

                    String fullData = devProfile.concat("\n\n" + firstData);
                    profileString.append(fullData);
                }
                // Opening the stream truncates the file, so it is opened only once the new text is
                // built.
                FileOutputStream outputStream = new FileOutputStream(path);
                byte[] bytes = (profileString.toString()).getBytes(StandardCharsets.UTF_8);
                outputStream.write(bytes);
                outputStream.close();
                return true;
            }
        } catch (Exception e) {
            // Any exception, including a missing file, shows a Toast and falls through to return
            // false.
            Toast.makeText(context, "Terjadi kesalahan saat mendeteksi file konfigurasi\n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    // decompress .zip
    public static boolean unzip(String archive, String destination) {
        final int BUFFER_SIZE = 1024;
        byte buffer[] = new byte[BUFFER_SIZE];

        try {
            File destDir = new File(destination);
            if (!destDir.isDirectory()) {
                destDir.mkdirs();
            }

            // Each entry's canonical path must equal this canonical destination or start with it
            // plus a separator. The added separator keeps a sibling folder such as "dest2" from
            // matching "dest", and an entry named "../x" fails the check. A failing entry aborts
            // the whole unzip with false, and files already written stay in place.
            String basePath = new File(destination + File.separator).getCanonicalPath();
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

            try ( ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(archive)) ){
                ZipEntry zipEntry = null;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    String filepath = destination + File.separator + zipEntry.getName();
                    String entryPath = new File(filepath).getCanonicalPath();
                    if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
                        throw new IOException("Zip entry is outside of the destination folder: " + zipEntry.getName());
                    }
                    if (zipEntry.isDirectory()) {
                        File destFolder = new File(filepath);
                        if (!destFolder.isDirectory()) {
                            destFolder.mkdirs();
                        }
                    } else {
                        // Existing files are overwritten. A file's parent folders are not created
                        // here, so a file entry without an earlier directory entry for its folder
                        // throws and aborts the unzip.
                        FileOutputStream fos = new FileOutputStream(filepath, false);
                        try {
                            int bytesRead = 0;
                            while ((bytesRead = zipInputStream.read(buffer)) > 0) {
                                fos.write(buffer, 0, bytesRead);
                            }
                            zipInputStream.closeEntry();
                        } finally {
                            fos.close();
                        }
                    }
                }
            }
            // The archive is deleted only after every entry is extracted; on any exception it is
            // kept. The result of the delete is ignored.
            new File(archive).delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FIAM.Headless", "Unzip exception", e);
            return false;
        }
    }

    public static String getDeviceInfo() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Android : ").append(Build.VERSION.RELEASE);

        // Reflects over the public fields of VERSION_CODES and appends each name whose int value
        // equals SDK_INT. getInt ignores its object argument for static fields. Several codes can
        // share one value, so more than one name can be appended.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                fieldValue = field.getInt(new Object());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName)
                        .append(" : ").append(" Sdk = ").append(fieldValue);
            }
        }
        return builder.toString();
    }

    /**
     * Same write as writeSoundQualityFile but without a header: the file is truncated and value is
     * written as UTF-8.
     */
    public static boolean writeTextFile(Context context, String value, String path) {
        try {
            FileOutputStream outputStream = new FileOutputStream(path);
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            outputStream.write(bytes);
            outputStream.close();
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "Terjadi kesalahan saat mendeteksi file Audio\n" + e.toString(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    // device helper
    public static String getCpuBitness() {

        // A non-empty 64-bit ABI list wins, even when 32-bit ABIs are listed too.
        if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
            return "64 Bit";
        } else if (Build.SUPPORTED_32_BIT_ABIS.length > 0) {
            return "32 Bit";
        } else {
            return "N/A";
        }

    }

    public static String getGlEsVersion(Context context) {
        // From API 22 the version comes from the device configuration. Below that, the direct GL
        // query reads from whatever GL context is current on the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            return configurationInfo.getGlEsVersion();
        } else {
            return GLES10.glGetString(GLES10.GL_VERSION);
        }
    }

    // device helper
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Checks case-insensitively whether the model starts with the manufacturer. For
        // manufacturer "acme" and model "ACME X1" only "ACME X1" is returned. Otherwise the result
        // is the title-cased manufacturer, a space and the model unchanged.
        if (model.regionMatches(true, 0, manufacturer, 0, manufacturer.length())) {
            return toTitleCase(model);
        }
        return toTitleCase(manufacturer) + " " + model;
    }

    public static boolean isBoostEnabled(Context context) {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        return storage.getBoolean("boostEnabled", false);
    }
    public static boolean isGameFocus(Context context) {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        return storage.getBoolean("gameFocus", true);
    }
    public static boolean isKeepBoost(Context context) {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        return storage.getBoolean("keepBoost", true);
    }

    public static String getForegroundApp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            final long timeEnd = System.currentTimeMillis();
            // The window is 1000 × 1000 ms, about 16.7 minutes, queried in daily buckets. The
            // TreeMap keys on last-used time, so the last key is the most recent package. On equal
            // timestamps, the later entry in the list replaces the earlier one.
            final long timeBegin = timeEnd - 1000 * 1000;

            final List<UsageStats> usageStatsList = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, timeBegin, timeEnd);
            if (usageStatsList != null && usageStatsList.size() > 0) {
                SortedMap<Long, UsageStats> sortedMap = new TreeMap<>();
                for (final UsageStats usageStats : usageStatsList) {
                    sortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }

                if (!sortedMap.isEmpty()) {
                    return sortedMap.get(sortedMap.lastKey()).getPackageName();
                }
            }
        } else {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();

            // Before API 21, the first running process in the list is taken as the foreground app.
            if (!tasks.isEmpty()) {
                return tasks.get(0).processName;
            }
        }
        // Returns the literal string "NULL", not null, when nothing is found, for example without
        // usage access.
        return "NULL";
    }

    public static String getLastFgApp(Context context) {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        return storage.getString("lastFgApp", "");
    }

    // permission helper
    public static boolean hasUsageStatsPermission(Context context) {
        // Usage stats exist only from API 21, so older devices always report no access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        final AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
        // MODE_DEFAULT means the app op is not set, so the decision falls back to the manifest
        // permission check.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        }
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    public static void requestUsageAccess(Context context) {
        // Open settings
        Intent intent = new Intent();
        // Opens the usage access settings screen. The check right after it reflects the state
        // before the user acts there. When access is still missing, context is cast to Activity
        // and WRITE_EXTERNAL_STORAGE is requested with request code 1, so context must be an
        // Activity.
        intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        context.startActivity(intent);

        if (!hasUsageStatsPermission(context))
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    public static void saveAutoBoostTime(Context context) {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = storage.edit();
        // getCurrentTime is called again for the log, so the logged time can differ by a second
        // from the stored one.
        editor.putString("autoBoostTime", getCurrentTime());
        editor.apply();
        Log.d("autoBoostTime", "set - " + getCurrentTime());
    }

    public static void showStoragePermissionRationale(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(R.string.rationale_title);
        dialog.setMessage(context.getString(R.string.rationale_storage));
        // The positive OK button is handled by StoragePermissionListener.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), new  StoragePermissionListener());
        dialog.show();
    }

}
