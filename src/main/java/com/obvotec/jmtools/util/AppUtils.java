/*
 * Helpers that look up installed apps through the package manager: icon and label lookups that
 * fall back to a default icon or "Unknown", an installed check, checks against a fixed static list
 * of package names, and a sorted list of launcher apps. The static helpers need only a context or
 * a package manager. getApps uses the context given to the constructor and fills the instance list
 * through loadApps before returning it.
 */
package com.obvotec.jmtools.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.obvotec.jmtools.R;
import com.obvotec.jmtools.model.IconItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppUtils {


    private Context context;
    /**
     * Refilled by every getApps call and returned by reference, so a list returned earlier is also
     * cleared and rebuilt.
     */
    private ArrayList<IconItem> appList = new ArrayList<IconItem>();

    /**
     * Static and shared by all callers; isOnlyRestrictedApp appends this app once.
     */
    private static final ArrayList<String> restrictedPackages = new ArrayList<>(Arrays.asList(
            "com.tencent.ig",
            "com.tencent.iglite",
            "com.tencent.igce",
            "com.tencent.tmgp.pubgmhd",
            "com.vng.pubgmobile",
            "com.pubg.krmobile",
            "com.rekoo.pubgm"
    ));

    /**
     * The context is used by getIcon, getAppLabel and loadApps.
     */
    public AppUtils(Context context) {
        this.context = context;
    }

    /**
     * Falls back to the launcher drawable when the package is not installed; getIcon does the same
     * with the stored context.
     */
    public static Drawable loadIcon(String pkg, Context context) {
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            icon = ContextCompat.getDrawable(context, R.drawable.ic_launcher);
        }
        return icon;
    }

    /**
     * Returns "" unless who is exactly "pkg"; otherwise returns the last listed package that is
     * installed, or "" if none is. This app's own entry, which isOnlyRestrictedApp appends, is
     * never returned.
     */
    public static String findRestrictedPackage(PackageManager manager, String who) {

        String restrictedPackage = "";

        for (int i = 0; i < restrictedPackages.size(); i++) {

            if (who.contentEquals("pkg")) {
                if (isRestricted(restrictedPackages.get(i)) && isInstalled(restrictedPackages.get(i), manager)) {
                    restrictedPackage = restrictedPackages.get(i);
                }
            }

        }

        return restrictedPackage;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * becomes false; flags 0 asks for no extra details.
     */
    public static boolean isInstalled(String pkg, PackageManager manager) {
        try {
            manager.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private Drawable getIcon(String pkg) {

        Drawable icon;

        try {
            icon = context.getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            icon = ContextCompat.getDrawable(context, R.drawable.ic_launcher);
        }
        return icon;
    }

    public static String getLabel(String pkg, Context context) {

        String label;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
            if (applicationInfo != null) {
                final CharSequence labelChar = packageManager.getApplicationLabel(applicationInfo);
                label = labelChar.toString();
            } else {
                label = "Unknown";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            label = "Unknown";
        }

        return label;
    }

    /**
     * appList is cleared first, so repeated calls do not add every launcher entry again.
     */
    private void loadApps() {
        appList.clear();

        IconItem appIcon = new IconItem();

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        // One ResolveInfo comes back per launcher activity, so a package with two launcher
        // activities yields two items.
        List<ResolveInfo> launchables = pm.queryIntentActivities(mainIntent, PackageManager.GET_META_DATA);

        for (ResolveInfo packageInfo : launchables) {
            appIcon = new IconItem();
            // The label and icon lookups each query the package manager again by package name, and
            // the package name itself is kept as the note.
            appIcon.setLabel(getAppLabel(packageInfo.activityInfo.applicationInfo.packageName));
            appIcon.setNote(packageInfo.activityInfo.applicationInfo.packageName);
            appIcon.setIcon(getIcon(packageInfo.activityInfo.applicationInfo.packageName));

            appList.add(appIcon);
            appIcon = null;
        }

        // Sorting by label, ignoring case, gives callers an alphabetical order; equal labels keep
        // their query order because the sort is stable.
        Collections.sort(appList, new AppLabelComparator());

    }

    /**
     * Example: a listed name gives true, a name not in the list gives false, and this app's own
     * name, once appended by isOnlyRestrictedApp, still gives false.
     */
    public static boolean isRestricted(String pkg) {
        boolean isRestricted = false;

        for (int i = 0; i < restrictedPackages.size(); i++) {
            if (restrictedPackages.get(i).contentEquals(pkg)) {
                if (!restrictedPackages.get(i).contentEquals("com.obvotec.jmtools"))
                isRestricted = true;
            }
        }
        return isRestricted;
    }

    public static boolean isOnlyRestrictedApp(String pkg) {
        boolean isRestricted = false;
        // Appends this app's package to the shared static list at most once, and from then on the
        // loops in findRestrictedPackage and isRestricted also see it.
        if (!restrictedPackages.contains("com.obvotec.jmtools")) restrictedPackages.add("com.obvotec.jmtools");
        // The first entry that differs from pkg sets false and stops the loop, so true needs every
        // entry, including the appended one, to equal pkg.
        for (int i = 0; i < restrictedPackages.size(); i++) {
            if (!restrictedPackages.get(i).contentEquals(pkg)) {
                isRestricted = false;
                break;
            }else{
                isRestricted = true;
            }
        }
        if (isRestricted){
            Log.d("adapter","restricted app : "+pkg);
        }
        return isRestricted;
    }

    /**
     * Same lookup as getLabel, with GET_META_DATA.
     */
    public String getAppLabel(String pkg) {

        String label;
        PackageManager manager = context.getPackageManager();

        try {
            final ApplicationInfo applicationInfo = manager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                final CharSequence labelChar = manager.getApplicationLabel(applicationInfo);
                label = labelChar.toString();
            } else {
                label = "Unknown";
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            label = "Unknown";
        }

        return label;
    }



    /**
     * Each call queries the package manager again on the calling thread before returning the list.
     */
    public ArrayList<IconItem> getApps() {

        loadApps();

        return appList;
    }


}
