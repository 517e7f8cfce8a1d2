/*
 * Decides whether the installed app must be updated, using Firebase Remote Config.
 * checkForceUpdate registers defaults for three force_update keys, with the local version name as
 * the default current version, attaches RemoteConfigFetchListener to the Task returned by a(0L),
 * and then reads the flag and values in the same call. The listener hears of an update only when
 * updateRequired is true and the configured version differs from the local one.
 */
package com.obvotec.jmtools.firebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ForceUpdateChecker {
    static final String TAG = "m";

    public interface UpdateListener {
        void onForceUpdateRequired(String url);
    }

    private Context context;
    private UpdateListener listener;

    public ForceUpdateChecker(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the version name with letters and hyphens removed, so "1.4.2-beta" becomes "1.4.2";
     * returns "" when the package is not found.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Log.d(TAG, versionName);
            versionName = versionName.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG,ex.getMessage());
        }
        return versionName;
    }

    public static class Builder {
        private Context context;
        private UpdateListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, listener);
        }

        /**
         * Shortcut for build followed by checkForceUpdate, returning the checker after the check.
         */
        public ForceUpdateChecker buildAndCheck() {
            ForceUpdateChecker checker = build();
            checker.checkForceUpdate();
            return checker;
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void checkForceUpdate() {

        com.google.firebase.remoteconfig.f_2 remoteConfig = com.google.firebase.remoteconfig.f_2.c();
        com.google.firebase.remoteconfig.m.a_2 configSettings = new com.google.firebase.remoteconfig.m.a_2();
        configSettings.a(3600L);
        remoteConfig.a(configSettings.a());

        Map<String, Object> defaults = new HashMap<>();
        defaults.put("force_update_required", false);

        String versionName = getAppVersionName(context);

        defaults.put("force_update_current_version", versionName);
        defaults.put("force_update_store_url", "https://youtube.com/c/ExampleChannel");

        remoteConfig.a(defaults);

        remoteConfig.a(0L)
                .addOnCompleteListener(new RemoteConfigFetchListener(ForceUpdateChecker.this, remoteConfig));

        boolean updateRequired = remoteConfig.a("force_update_required");
        if (updateRequired) {
            String currentVersion = remoteConfig.b("force_update_current_version");

            versionName = getAppVersionName(context);

            String appURL = remoteConfig.b("force_update_store_url");
            // TextUtils.equals treats two nulls as equal; any other difference in text, such as
            // "1.4" versus "1.4.0", counts as an available update.
            boolean isUpdateAvailable = !TextUtils.equals(currentVersion, versionName);

            // The listener is optional; without one the check has no visible effect.
            if (isUpdateAvailable && listener != null) {
                listener.onForceUpdateRequired(appURL);
            }
        }

    }

}
